/*
 * Lowercase string identifiers for screen types and cart contexts, with no behaviour of their own.
 */
package com.dradavo.instashop.utils

object ScreenTypeConstants {
    const val Category = "category"
    const val Reorder = "reorder"
    const val SearchIndex = "searchindex"

    const val ProductQuantityPickerModal = "productquantitypickermodal"

    const val MyAccount = "my_account"

    const val EventVenueStore = "eventvenuestore"

    const val Event = "event"
    const val DeliveryTickets = "deliverytickets"

    /**
     * Delivery and event checkout each have three stages, in order: before checkout start, started
     * and order confirmed.
     */
    const val DeliveryCheckoutBeforeCheckoutStart = "deliverycheckoutbeforecheckoutstart"
    const val DeliveryCheckoutStarted = "deliverycheckoutstarted"
    const val DeliveryOrderConfirmed = "deliveryorderconfirmed"

    const val EventCheckoutBeforeCheckoutStart = "eventcheckoutbeforecheckoutstart"
    const val EventCheckoutStarted = "eventcheckoutstarted"
    const val EventOrderConfirmed = "eventorderconfirmed"

    /**
     * Add and remove values come in pairs for four contexts: event store, category, event checkout
     * and global.
     */
    const val AddToCartEventStore = "addtocart_eventstore"
    const val RemoveFromCartEventStore = "removefromcart_eventstore"

    const val AddToCartCategory = "addtocart_category"
    const val RemoveFromCartCategory = "removefromcart_category"

    const val AddToCartEventCheckout = "addtocart_eventcheckout"
    const val RemoveFromCartEventCheckout = "removefromcart_eventcheckout"

    const val AddToCartGlobal = "addtocart_global"
    const val RemoveFromCartGlobal = "removefromcart_global"

}
