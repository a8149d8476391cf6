// Stand-in for com.tinder.scarlet.Lifecycle of Scarlet 0.2.x (see Scarlet.kt): tells when the socket may be open.
package com.tinder.scarlet

interface Lifecycle {
    fun subscribe(onChange: (started: Boolean) -> Unit)
}
