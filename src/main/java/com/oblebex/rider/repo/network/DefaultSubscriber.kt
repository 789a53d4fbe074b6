/*
 * Adapts an RxJava stream of BaseResponse values to callbacks. Successful responses go to
 * onSuccess. Failed responses and thrown errors both become a CustomException with a code and
 * message, which is passed to onError. An optional customExceptionHandler can claim a throwable
 * first, in which case onComplete runs instead of the error callback.
 */
package com.oblebex.rider.repo.network

import com.google.gson.JsonParseException
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.observers.ResourceObserver
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

class DefaultSubscriber<T> constructor(private val onSuccess: Function<BaseResponse<T>, Unit>,
                                       private val onError: Function<CustomException, Unit>? = null,
                                       private val onComplete: Action? = null,
                                       private val customExceptionHandler: Function<Throwable, Boolean>? = null) : ResourceObserver<BaseResponse<T>>() {


    override fun onNext(response: BaseResponse<T>) {
        // A failed response goes through this class's own onError, so customExceptionHandler sees
        // it first. For example, returnCode 401 with a null returnMsg reaches the callback as code
        // "401" with an empty message.
        if (!response.isSuccess) {
            onError(CustomException(response.returnCode.toString(), response.returnMsg ?: ""))
        } else {
            onSuccess.apply(response)
        }
    }

    override fun onComplete() {
        try {
            // Exceptions thrown by the completion callback are printed and not passed on.
            onComplete?.run()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(e: Throwable) {

        if(customExceptionHandler?.apply(e) == true){
            onComplete()
            return
        }

        e.printStackTrace()

        val errorCode: String
        val errorMsg: String

        if (e is CustomException) {
            errorCode = e.errorCode
            errorMsg = e.errorMessage

        } else if (e is ConnectException
            || e is SSLHandshakeException
            || e is SocketTimeoutException
            || e is UnknownHostException
            || e is HttpException
            || e is SocketException
            || e is IOException
        ) {

            // Every listed type except HttpException is an IOException, so any I/O failure and any
            // HTTP error status end up here.
            errorCode = ERROR_CODE_CONNECT_NETWORK_FAIL
            errorMsg = ERROR_MSG_CONNECT_NETWORK_FAIL

        } else if (e is JsonParseException || e is JSONException) {
            errorCode = ERROR_CODE_PARSE_ERROR
            errorMsg = ERROR_MSG_PARSE_ERROR
        } else {
            // Any unrecognized throwable is also reported as a network failure.
            errorCode = ERROR_CODE_CONNECT_NETWORK_FAIL
            errorMsg = ERROR_MSG_CONNECT_NETWORK_FAIL
        }

        // Without an onError callback, the error is only printed.
        onError?.apply(CustomException(errorCode, errorMsg))
    }


}
