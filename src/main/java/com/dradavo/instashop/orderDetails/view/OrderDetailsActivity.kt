/*
 * Creates OrderDetailsFragment once, passing the long "com.dradavo.instashop.clientKey" extra,
 * which is 0 when absent. The activity also serves as the fragment's ParentCallbacks: screen
 * changes and product events go to BaseApplication tracking, and the cart id comes from the
 * "cartId" extra.
 */
package com.dradavo.instashop.orderDetails.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R

/**
 * Hosts OrderDetailsFragment for the order the caller stored on the application (setTrackedOrder)
 * and passed as the "orderHistoryItem" extra.
 */
class OrderDetailsActivity : AppCompatActivity(), OrderDetailsFragment.ParentCallbacks {

    private lateinit var baseApplication: BaseApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = application as BaseApplication
        setContentView(R.layout.activity_order_details)
        // On recreation the fragment manager restores the existing fragment, so a second one is
        // not added.
        if (savedInstanceState == null) {
            val fragment = OrderDetailsFragment.newInstance(intent.getLongExtra("com.dradavo.instashop.clientKey", 0L))
            fragment.setParentCallbacks(this)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    override fun navigateToScreen(screenName: String, isModal: Boolean) {
        baseApplication.trackScreenView(screenName, this, null)
    }

    override fun getCartId(): String? = intent.getStringExtra("cartId")

    override fun trackProductEvent(
        productId: String?,
        event: String?,
        actionType: String?,
        source: String?,
        category: String?,
        clearCart: Boolean,
        cartJson: String?,
        clientKey: Long
    ) {
        // Only the event, category, action type and product id are forwarded; the other arguments
        // are not used here.
        baseApplication.trackProductEvent(event, category, actionType, productId)
    }
}
