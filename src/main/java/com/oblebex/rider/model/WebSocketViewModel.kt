/*
 * Keeps the connection state and the latest text message of one WebSocket sync session as
 * StateFlows. startWebsocket resets both flows, builds the URL from Constant.wsUrl and its three
 * arguments, and gives WebSocketHelper a listener. That listener sets the state to CONNECTED on
 * open and to DISCONNECTED on failure or on a close the server starts. close, isClosed and
 * sendMessage go straight to the same WebSocketHelper, and its isClosed result also decides how
 * onClosing reacts.
 */
package com.oblebex.rider.model

import androidx.lifecycle.ViewModel
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.WebSocketHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketViewModel : ViewModel() {

    companion object {
        const val TAG = "WebSocketViewModel"
    }

    /**
     * Only the strings CONNECTING, CONNECTED and DISCONNECTED are ever set here.
     */
    private val _webSocketState = MutableStateFlow("CONNECTING")

    val webSocketState = _webSocketState.asStateFlow()

    private val _receivedMessage = MutableStateFlow("")

    val receivedMessage = _receivedMessage.asStateFlow()

    fun close(){
        WebSocketHelper.close()
    }

    fun isClosed(): Boolean{
        return WebSocketHelper.isClosed()
    }

    fun sendMessage(message: String){
        WebSocketHelper.send(message)
    }

    fun startWebsocket(
        appPlatform: String,
        module: String,
        token: String
    ) {

        _webSocketState.value = "CONNECTING"

        // Clearing the message first lets a new session's first message emit even when it equals
        // the last one, because a StateFlow drops a value equal to its current one.
        _receivedMessage.value = ""

        val url = Constant.wsUrl + "/ws/$appPlatform/$module/sync/$token"

        // The token is left out of the log
        LogHelper.logd(TAG, "startWebsocket: ${Constant.wsUrl}/ws/$appPlatform/$module/sync/***")

        WebSocketHelper.connect(url, object : WebSocketListener() {

            override fun onOpen(webSocket: WebSocket, response: Response) {
                LogHelper.logd(TAG, "onOpen")
                _webSocketState.value = "CONNECTED"
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                _receivedMessage.value = text
            }

            // A failure, or a close the server starts, moves the state to DISCONNECTED; the answer
            // to the app's own close() does not, as collectors show DISCONNECTED as a failed sync.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                LogHelper.logd(TAG, "onClosing: $code, $reason")
                if (!WebSocketHelper.isClosed()) _webSocketState.value = "DISCONNECTED"
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                LogHelper.loge(TAG, "onFailure: ${t.message}")
                _webSocketState.value = "DISCONNECTED"
            }
        })

    }

}
