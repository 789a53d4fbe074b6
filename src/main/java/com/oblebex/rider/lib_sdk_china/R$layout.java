/*
 * Maps layout names to int values, each a static non-final field.
 */
package com.oblebex.rider.lib_sdk_china;

public final class R$layout {
  public static int activity_login = 0x7f0d002b;

  public static int activity_phone_login = 0x7f0d0033;

  public static int cmcc_title_layout = 0x7f0d004b;

  public static int dialog_privacy_tip = 0x7f0d007c;

  private R$layout() {
  }
}
