// Stand-in for com.tinder.scarlet.websocket.ShutdownReason of Scarlet 0.2.x (see ../Scarlet.kt): a close code and text.
package com.tinder.scarlet.websocket

data class ShutdownReason(val code: Int, val reason: String) {
    companion object {
        @JvmField
        val GRACEFUL = ShutdownReason(1000, "Normal closure")
    }
}
