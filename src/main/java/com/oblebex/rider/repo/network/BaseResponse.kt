package com.oblebex.rider.repo.network

/**
 * The server's envelope: {returnCode, returnMsg, data}. returnCode 0 is success; any other value is
 * a server code such as those in ErrorCode.
 */
class BaseResponse<T>(val returnCode: Int, val returnMsg: String, val data: T) {
    val isSuccess: Boolean
        get() = returnCode == 0
}
