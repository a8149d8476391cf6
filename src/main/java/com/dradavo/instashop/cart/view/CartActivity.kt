package com.dradavo.instashop.cart.view

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.viewModel.CartActivityViewModel
import com.dradavo.instashop.cart.viewModel.CartActivityViewModelFactory
import com.dradavo.instashop.databinding.LayoutToolbarBasicBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel

/**
 * Hosts the cart of one shop (extras: the client key, the flower delivery details). When the cart
 * sends its order summary, the shop status is refreshed; then the checkout opens, or the
 * additional products screen while the add-items countdown runs. A submitted order returns
 * RESULT_OK.
 */
class CartActivity : BaseActivity(), CartFragment.ParentCallbacks, CheckoutFragment.ParentCallbacks {

    private lateinit var baseApplication: BaseApplication
    private lateinit var toolbar: LayoutToolbarBasicBinding
    private lateinit var viewModel: CartActivityViewModel
    private var clientKey: Long = -1
    private var orderSummary: OrderSummaryModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        baseApplication = application as BaseApplication
        toolbar = DataBindingUtil.bind(ActivityCompat.requireViewById<View>(this, R.id.toolbar))!!
        toolbar.backButton.setOnClickListener { onBackPressed() }
        clientKey = intent.getLongExtra("com.dradavo.instashop.clientKey", -1)
        val flowerOrder = intent.getParcelableExtra<FlowerOrderModel>("flowerDeliveryDetails")
        viewModel = ViewModelProvider(this, CartActivityViewModelFactory(application, clientKey, flowerOrder))
            .get(CartActivityViewModel::class.java)
        viewModel.proceedEventLiveData.observe(this) { proceed ->
            if (proceed == true) {
                viewModel.clearProceedEvent()
                openCheckout()
            }
        }
        viewModel.timerEventLiveData.observe(this) { timer ->
            if (timer == true) {
                viewModel.clearTimerEvent()
                show(AdditionalProductsFragment.newInstance(clientKey), true)
            }
        }
        if (savedInstanceState == null) {
            val fragment = CartFragment.newInstance(clientKey, flowerOrder)
            fragment.setParentCallbacks(this)
            show(fragment, false)
        }
    }

    override fun onResume() {
        super.onResume()
        baseApplication.trackScreenView("CartActivity", this, null)
    }

    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun openCheckout() {
        val fragment = CheckoutFragment.newInstance(clientKey, viewModel.flowerOrder, orderSummary)
        fragment.setParentCallbacks(this)
        show(fragment, true)
    }

    override fun sendOrderSummary(orderSummary: OrderSummaryModel) {
        this.orderSummary = orderSummary
        viewModel.refreshState()
    }

    override fun initToolbar(title: String, colorRes: Int) {
        toolbar.titleText.text = title
        toolbar.rootLayout.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }

    override fun onFlowerDetailsSelected(flowerDetailsModel: FlowerOrderModel?) {
        viewModel.flowerOrder = flowerDetailsModel
    }

    override fun showMessage(message: String, backgroundIndex: Int) {
        baseApplication.showMessage(message, this)
    }

    override fun onOrderSubmitted(orderSummary: OrderSummaryModel) {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCartUpdated() {
    }
}
