/*
 * Tags where a record comes from, either the user's own or one of two linked services; getEntries
 * returns the constants in declaration order.
 */
package com.oblebex.rider.ui.device.segments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SourceType {
   SELF,
   STRAVA,
   XINGZHE;

   private static final EnumEntries<SourceType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<SourceType> getEntries() {
      return $ENTRIES;
   }
}
