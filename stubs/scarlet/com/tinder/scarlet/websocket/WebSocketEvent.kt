// Stand-in for com.tinder.scarlet.websocket.WebSocketEvent of Scarlet 0.2.x (see ../Scarlet.kt).
package com.tinder.scarlet.websocket

import com.tinder.scarlet.Message

sealed class WebSocketEvent {
    data class OnConnectionOpened(val webSocket: Any) : WebSocketEvent()
    data class OnMessageReceived(val message: Message) : WebSocketEvent()
    data class OnConnectionClosing(val shutdownReason: ShutdownReason) : WebSocketEvent()
    data class OnConnectionClosed(val shutdownReason: ShutdownReason) : WebSocketEvent()
    data class OnConnectionFailed(val throwable: Throwable) : WebSocketEvent()
}
