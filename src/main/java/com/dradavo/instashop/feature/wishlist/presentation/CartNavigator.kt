package com.dradavo.instashop.feature.wishlist.presentation

import android.app.Activity
import android.content.Intent
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.view.CartActivity
import com.dradavo.instashop.delivery.data.FlowerOrderModel

/**
 * Opens the cart of the shop with [orderingClientKey] from the fashion screens.
 */
object CartNavigator {

    /**
     * With [forResult] the cart is started for a result with [requestCode] (10 when none is
     * given, the code the cart screens answer to).
     */
    fun openCart(
        activity: Activity,
        baseApplication: BaseApplication,
        orderingClientKey: Long,
        forResult: Boolean,
        delivery: FlowerOrderModel?,
        requestCode: Int?,
    ) {
        val intent = Intent(baseApplication, CartActivity::class.java)
        intent.putExtra("com.dradavo.instashop.clientKey", orderingClientKey)
        intent.putExtra("flowerDeliveryDetails", delivery)
        if (forResult) {
            activity.startActivityForResult(intent, requestCode ?: 10)
        } else {
            activity.startActivity(intent)
        }
    }
}
