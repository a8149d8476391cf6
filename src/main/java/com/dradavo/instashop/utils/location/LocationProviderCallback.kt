/*
 * Lets a listener know that a location and its address are ready.
 */
package com.dradavo.instashop.utils.location

interface LocationProviderCallback {
    fun onLocationReceived()
}
