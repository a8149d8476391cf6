/*
 * Hosts the cart flow for one shop in a single container. onCreate reads the client key and flower
 * delivery details from the intent, builds CartActivityViewModel with them and asks it to refresh.
 * Either the proceed event or the timer event then puts CartFragment in the container. The order
 * summary from CartFragment replaces it with CheckoutFragment on the back stack. Both fragments
 * report back through this activity's callbacks, which keep the chosen flower order on the view
 * model so any fragment built later receives it.
 */
package com.dradavo.instashop.cart.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.viewModel.CartActivityViewModel
import com.dradavo.instashop.cart.viewModel.CartActivityViewModelFactory
import com.dradavo.instashop.delivery.data.FlowerOrderModel

/**
 * The cart of a shop (extras: the client key, the flower delivery details): CartActivityViewModel
 * refreshes the shop's status, then CartFragment shows the basket; a chosen order type opens
 * CheckoutFragment, and a submitted order returns RESULT_OK.
 */
class CartActivity : BaseActivity(), CartFragment.ParentCallbacks, CheckoutFragment.ParentCallbacks {

    private lateinit var viewModel: CartActivityViewModel
    /**
     * -1 when the intent carries no client key; it is passed unchanged to both fragments.
     */
    private var clientKey: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_container)
        findViewById<View>(R.id.backButton)?.setOnClickListener { onBackPressed() }
        clientKey = intent.getLongExtra("com.dradavo.instashop.clientKey", -1)
        val flowerOrder = intent.getParcelableExtra<FlowerOrderModel>("flowerDeliveryDetails")
        viewModel = ViewModelProvider(this, CartActivityViewModelFactory(application, clientKey, flowerOrder))[CartActivityViewModel::class.java]
        // Each event is cleared before showCart runs so a redelivered true is not acted on twice;
        // showCart also ignores a repeat call.
        viewModel.proceedEventLiveData.observe(this) { if (it == true) { viewModel.clearProceedEvent(); showCart() } }
        viewModel.timerEventLiveData.observe(this) { if (it == true) { viewModel.clearTimerEvent(); showCart() } }
        viewModel.refreshState()
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).setCurrentActivity("CartActivity", this, null)
    }

    private fun showCart() {
        // Returns as soon as any fragment occupies the container, so a second proceed or timer
        // event does not replace the cart or checkout already shown.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        val fragment = CartFragment.newInstance(clientKey, viewModel.flowerOrder)
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun sendOrderSummary(orderSummary: OrderSummaryModel) {
        val fragment = CheckoutFragment.newInstance(clientKey, viewModel.flowerOrder, orderSummary)
        fragment.setParentCallbacks(this)
        // addToBackStack lets back pop the checkout and show the cart again (see onBackPressed).
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    /** Back from checkout returns to the cart on the next pass (popBackStack), so a fragment still acting after it stays attached. */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else super.onBackPressed()
    }

    override fun initToolbar(title: String, colorRes: Int) {
        findViewById<TextView>(R.id.titleText)?.apply {
            text = title
            setTextColor(ContextCompat.getColor(context, colorRes))
        }
    }

    override fun onFlowerDetailsSelected(flowerDetailsModel: FlowerOrderModel?) {
        // Kept on the view model, so the next CartFragment or CheckoutFragment created receives
        // it.
        viewModel.flowerOrder = flowerDetailsModel
    }

    /** The checkout hands its screen title here, in its colour. */
    override fun showMessage(message: String, backgroundIndex: Int) = initToolbar(message, backgroundIndex)

    override fun onOrderSubmitted(orderSummary: OrderSummaryModel) {
        // RESULT_OK tells the caller an order went through; the summary itself is not returned.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCartUpdated() {
    }
}
