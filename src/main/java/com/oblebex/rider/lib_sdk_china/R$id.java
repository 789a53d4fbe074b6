/*
 * Maps view id names to int values for this module. Each field is static but not final, so none is
 * a compile-time constant, and none can serve as a switch case label or an annotation argument.
 */
package com.oblebex.rider.lib_sdk_china;

public final class R$id {
  public static int edt_phone = 0x7f0a0108;

  public static int edt_verification_code = 0x7f0a010c;

  /**
   * img_back also appears in the toolbar binding of the base module, but that binding reads it
   * through that module's own R class.
   */
  public static int img_back = 0x7f0a01d7;

  public static int img_bg = 0x7f0a01d9;

  public static int img_cancel = 0x7f0a01e0;

  public static int img_check = 0x7f0a01e1;

  public static int img_logo = 0x7f0a01fb;

  public static int ll_other_phone_num = 0x7f0a02da;

  public static int returnId = 0x7f0a03c7;

  public static int tvUserAgreement = 0x7f0a0542;

  public static int tv_error = 0x7f0a05b2;

  public static int tv_get_verification = 0x7f0a05c3;

  public static int tv_login = 0x7f0a05d8;

  public static int tv_ok = 0x7f0a0600;

  public static int tv_other_phone_num = 0x7f0a0603;

  public static int tv_privacy_policy = 0x7f0a062f;

  public static int videoView = 0x7f0a06b8;

  /**
   * The private constructor blocks instantiation, so the class only holds static fields.
   */
  private R$id() {
  }
}
