/*
 * Declares the Scarlet socket service for the driver map: observeEvents streams connection events,
 * and sendTrackOrder serializes a TrackOrderHelper onto the socket.
 */
package com.dradavo.instashop.orderStatus

import com.dradavo.instashop.models.kotlin_models.TrackOrderHelper
import com.tinder.scarlet.Stream
import com.tinder.scarlet.websocket.WebSocketEvent
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send

interface DriverMapWebSocketInterface {
    @Receive
    fun observeEvents(): Stream<WebSocketEvent>

    @Send
    fun sendTrackOrder(trackOrder: TrackOrderHelper)
}
