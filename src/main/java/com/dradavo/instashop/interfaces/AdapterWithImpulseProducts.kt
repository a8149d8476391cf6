/*
 * Lets callers report product ID changes to adapters and ask them to refresh impulse products.
 */
package com.dradavo.instashop.interfaces

interface AdapterWithImpulseProducts {
    fun onProductIdUpdated(productID: String)

    fun refreshImpulseProducts()
}
