// Stand-in for com.tinder.scarlet.Message of Scarlet 0.2.x (see Scarlet.kt): a message the socket received.
package com.tinder.scarlet

sealed class Message {
    data class Text(val value: String) : Message()
}
