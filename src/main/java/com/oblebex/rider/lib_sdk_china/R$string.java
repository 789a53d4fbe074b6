/*
 * Maps string resource names to int values, one static field per name. These are non-final fields,
 * so they are not compile-time constants.
 */
package com.oblebex.rider.lib_sdk_china;

public final class R$string {
  public static int download_ing = 0x7f130130;

  public static int login_agree = 0x7f1301d7;

  public static int login_get_validate_code = 0x7f1301d9;

  public static int login_get_validate_code_retry = 0x7f1301da;

  public static int login_intro = 0x7f1301db;

  public static int login_other_phone = 0x7f1301dc;

  public static int login_phone = 0x7f1301dd;

  public static int login_phone_hint = 0x7f1301de;

  public static int login_phone_invalidate = 0x7f1301df;

  public static int login_validate_hint = 0x7f1301e0;

  public static int one_key_login = 0x7f13028a;

  public static int wechat_not_install = 0x7f1303ed;

  /**
   * The private constructor keeps the class from being created, leaving only its static fields.
   */
  private R$string() {
  }
}
