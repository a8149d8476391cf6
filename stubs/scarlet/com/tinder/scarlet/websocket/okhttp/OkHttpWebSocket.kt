// Stand-in for com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket of Scarlet 0.2.x (see ../../Scarlet.kt): opens the
// OkHttp WebSocket with the request the factory builds for each connection, and closes it with its shutdown reason.
package com.tinder.scarlet.websocket.okhttp

import com.tinder.scarlet.websocket.ShutdownReason
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class OkHttpWebSocket(private val okHttpClient: OkHttpClient, private val requestFactory: SimpleRequestFactory) {

    class SimpleRequestFactory(
        private val createClientOpenRequest: () -> Request,
        private val createShutdownReason: () -> ShutdownReason
    ) {
        fun createClientOpenRequest(): Request = createClientOpenRequest.invoke()
        fun createShutdownReason(): ShutdownReason = createShutdownReason.invoke()
    }

    internal fun open(listener: WebSocketListener): WebSocket =
        okHttpClient.newWebSocket(requestFactory.createClientOpenRequest(), listener)

    internal fun shutdownReason(): ShutdownReason = requestFactory.createShutdownReason()
}
