/*
 * Opens the cart screen for a result from a BaseActivity, passing the client key and the optional
 * flower delivery details as extras, and picks a request code from the application's
 * editingScheduledOrder state so that the returning result can be told apart by that code.
 */
package com.dradavo.instashop.customUiDelegates

import android.content.Context
import android.content.Intent
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.view.CartActivity
import com.dradavo.instashop.delivery.data.FlowerOrderModel

class CartFloatingButtonDelegate {
    companion object {

        /**
         * Returns 1010 only when editingScheduledOrder is true and 10 in every other case.
         */
        private fun getRequestCode(application: BaseApplication): Int {
            // the request code depends on the push-enabled flag
            return when (application.editingScheduledOrder) {
                true -> 1010
                else -> 10
            }
        }

        /**
         * The context is cast to BaseActivity before starting, so passing any other Context, such
         * as an application context, throws ClassCastException.
         */
        @JvmStatic
        fun startCart(
            context: Context,
            baseApplication: BaseApplication,
            clientKey: Long,
            delivery: FlowerOrderModel?
        ) {
            val intent = Intent(context, CartActivity::class.java)
            intent.putExtra("com.dradavo.instashop.clientKey", clientKey)
            intent.putExtra("flowerDeliveryDetails", delivery)
            (context as BaseActivity).startActivityForResult(intent, getRequestCode(baseApplication))
        }

    }
}
