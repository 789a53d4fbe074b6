/*
 * Holds the codes the server returns in returnCode. TOKEN_INVALID is an int because
 * AuthInterceptor compares it with the parsed integer field. The other codes are strings, so code
 * that checks them must compare text.
 */
package com.oblebex.rider.repo.network;

import org.jetbrains.annotations.NotNull;

public final class ErrorCode {
    private ErrorCode(){}
    /**
     * A single instance exists for callers that need an object; the constructor is private.
     */
    public static final @NotNull ErrorCode INSTANCE = new ErrorCode();

    /// 令牌过期
    public static final int TOKEN_INVALID = 1003006;

    /// 无效的输入参数
    public static final @NotNull String INPUT_INVALID = "1002009";
    /// 验证码错误：1003003
    public static final @NotNull String CAPTCHA_CODE_ERROR = "1003003";
    /// 验证码发送失败：1009002
    public static final @NotNull String CAPTCHA_CODE_SEND_FAIL = "1009002";
    /// 用户名或密码错误：1007002
    public static final @NotNull String PWD_ERROR = "1007002";
    /// 用户已存在：1007006
    public static final @NotNull String USER_EXISTS = "1007006";

    /// 编辑失败
    public static final @NotNull String SLOP_EDIT_FAIL = "1010001";
    public static final @NotNull String FORMAT_ERROR = "1007007";
    public static final @NotNull String USER_NOT_EXISTS = "1007001";
    public static final @NotNull String DATA_NOT_EXISTS = "1002003";

    /// fit文件解析失败
    public static final @NotNull String FIT_PARSE_FAIL = "1006004";
}
