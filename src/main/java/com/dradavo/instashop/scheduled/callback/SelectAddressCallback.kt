/*
 * Callback that hands a chosen DeliveryDetails address to a listener.
 */
package com.dradavo.instashop.scheduled.callback

import com.dradavo.instashop.models.pojo_models.DeliveryDetails

interface SelectAddressCallback {

    fun onAddressSelected(deliveryDetails: DeliveryDetails)

}
