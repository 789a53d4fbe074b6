// Stands in for the app's own server (a local replacement of it): an error answered as
// {returnCode: code, returnMsg: message, data: null}.
package com.oblebex.rider.server;

final class ApiError extends RuntimeException {
    static final int TOKEN_INVALID = 1003006;
    static final int INPUT_INVALID = 1002009;
    static final int CAPTCHA_CODE_ERROR = 1003003;
    static final int USER_NOT_EXISTS = 1007001;
    static final int FORMAT_ERROR = 1007007;
    static final int DATA_NOT_EXISTS = 1002003;
    static final int FIT_PARSE_FAIL = 1006004;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
