/*
 * Four ordered page slots; getEntries returns them as an immutable list in declaration order.
 */
package com.oblebex.rider.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PageType {
   ONE,
   TWO,
   THREE,
   FOUR;

   private static final EnumEntries<PageType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<PageType> getEntries() {
      return $ENTRIES;
   }
}
