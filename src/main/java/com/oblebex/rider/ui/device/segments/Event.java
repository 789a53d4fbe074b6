package com.oblebex.rider.ui.device.segments;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Events carry no data and each exists as one INSTANCE behind a private constructor. equals still
 * matches any instance of the same class, and hashCode is a fixed constant to stay consistent with
 * that. Compare with equals or instanceof, so the result never depends on reference identity.
 */
public interface Event {
   public static final class LoadFinished implements Event {
      @NotNull
      public static final Event.LoadFinished INSTANCE = new Event.LoadFinished();

      private LoadFinished() {
      }

      @Override
      public boolean equals(@Nullable Object o) {
         if (this == o) {
            return true;
         }
         // Any other instance of this class is equal, because the class has no fields.
         if (!(o instanceof Event.LoadFinished)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         return 481443732;
      }

      @Override
      @NotNull
      public String toString() {
         return "LoadFinished";
      }
   }

   public static final class Loading implements Event {
      @NotNull
      public static final Event.Loading INSTANCE = new Event.Loading();

      private Loading() {
      }

      @Override
      public boolean equals(@Nullable Object o) {
         if (this == o) {
            return true;
         }
         if (!(o instanceof Event.Loading)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         return -606461024;
      }

      @Override
      @NotNull
      public String toString() {
         return "Loading";
      }
   }

   public static final class Refresh implements Event {
      @NotNull
      public static final Event.Refresh INSTANCE = new Event.Refresh();

      private Refresh() {
      }

      @Override
      public boolean equals(@Nullable Object o) {
         if (this == o) {
            return true;
         }
         if (!(o instanceof Event.Refresh)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         return 142333247;
      }

      @Override
      @NotNull
      public String toString() {
         return "Refresh";
      }
   }
}
