/*
 * Keeps one shared OkHttp WebSocket for the whole process. connect replaces any open socket, send
 * writes to the current one, and close drops it.
 */
package com.oblebex.rider.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object WebSocketHelper {
    const val DISCONNECTED: String = "DISCONNECTED"
    const val CONNECTING:String = "CONNECTING"
    const val CONNECTED:String = "CONNECTED"

    private val client = OkHttpClient()
    private var webSocket:WebSocket? = null
    private var listener:WebSocketListener? = null
    fun connect(url: String, callback:WebSocketListener){
        // Any earlier socket is closed and released before the new one is opened, so only one
        // socket is held at a time.
        close()
        listener = callback
        val request = Request.Builder().url(url).build()
        webSocket = client.newWebSocket(request, callback)
    }
    fun send(msg: String){
        // With no socket held, the message is silently dropped.
        this.webSocket?.send(msg)
    }
    fun isClosed(): Boolean{
        // True only when no socket reference is held. The reference is cleared only by close, not
        // when the server ends the connection.
        return webSocket == null
    }
    fun close(){
        webSocket?.close(1000, "Normal Closure")
        webSocket = null
    }
}
