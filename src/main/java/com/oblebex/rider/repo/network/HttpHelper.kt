/*
 * Runs a suspending Retrofit call and returns the data from its BaseResponse envelope, so callers
 * see only that data, a CustomException or cancellation. handleResponse rejects HTTP errors, empty
 * bodies and unsuccessful envelopes, and safeApiCall toasts each CustomException's message before
 * rethrowing it.
 */
package com.oblebex.rider.repo.network

import android.util.Log
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import java.util.concurrent.CancellationException
import retrofit2.Response

/**
 * http 辅助类
 */
object HttpHelper {
    private const val TAG = "HttpHelper"

    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<BaseResponse<T>>): T {
        try {
            val resp = apiCall.invoke()
            return handleResponse(resp)
        } catch (exception: CustomException) {
            //输出错误信息
            ToastUtil.showShortFail(exception.errorMessage)
            throw exception
        } catch (exception: Exception) {
            // Cancellation is rethrown unchanged and without a toast, so the coroutine stops
            // normally instead of reporting a network error.
            if (exception is CancellationException) {
                LogHelper.logd(TAG, "safeApiCall cancel")
                throw exception as CancellationException
            }
            LogHelper.loge(TAG, "exception:${Log.getStackTraceString(exception)}")
            // Any other failure is mapped by connectivity at catch time: offline gives code 10000,
            // online gives 10001.
            val exception = when (NetworkUtils.hasInternetConnection()) {
                false -> CustomException("10000", ERROR_MSG_NO_NETWORK)
                true -> CustomException("10001", ERROR_MSG_CONNECT_NETWORK_FAIL)
            }
            //输出错误信息
            ToastUtil.showShortFail(exception.errorMessage)
            throw exception
        }
    }

    private fun <T> handleResponse(response: Response<BaseResponse<T>>): T {
        if (!response.isSuccessful) throw CustomException("10001", ERROR_MSG_CONNECT_NETWORK_FAIL)
        val body = response.body() ?: throw CustomException("10001", ERROR_MSG_CONNECT_NETWORK_FAIL)
        // The server's returnCode becomes the exception code, so its returnMsg is what the toast
        // shows.
        if (!body.isSuccess) throw CustomException(body.returnCode.toString(), body.returnMsg)
        return body.data
    }
}
