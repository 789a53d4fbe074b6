/*
 * Distinguishes custom, recommended and FTP test courses; getEntries returns the three constants
 * as an immutable list in declaration order.
 */
package com.oblebex.rider.ui.device.course;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CourseType {
   CUSTOM,
   RECOMMEND,
   FTP_TEST;

   private static final EnumEntries<CourseType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<CourseType> getEntries() {
      return $ENTRIES;
   }
}
