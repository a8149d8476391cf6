package com.dradavo.instashop.scheduled.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.databinding.ActivityScheduledBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.scheduled.SelectAddressHelper
import com.dradavo.instashop.scheduled.callback.SelectAddressCallback

/**
 * Hosts the schedule form of a shop, or the cleaning form (opened without a client key, or for a
 * cleaner), then the checkout of the scheduled order. Extras: the client key (else the last opened
 * shop), the order summary, the flower delivery details. On the cleaning form the toolbar's action
 * button picks the address that a cleaner serves. A submitted order returns RESULT_OK.
 */
class ScheduledActivity : AppCompatActivity(), ScheduledFragment.ParentCallbacks,
    CleaningServiceFragment.ParentCallbacks, CheckoutFragment.ParentCallbacks, SelectAddressCallback {

    private lateinit var binding: ActivityScheduledBinding
    private lateinit var baseApplication: BaseApplication
    private var clientKey: Long = -1
    private var orderSummary: OrderSummaryModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scheduled)
        baseApplication = application as BaseApplication
        clientKey = intent.getLongExtra("com.dradavo.instashop.clientKey", -1)
        orderSummary = intent.getParcelableExtra("com.dradavo.instashop.orderSummary")
        val isFromCheckout = intent.getBooleanExtra("com.dradavo.instashop.isFromCheckout", false)
        binding.toolbarBasic.titleText.text = baseApplication.translate("checkout_schedule_order")
        binding.toolbarBasic.backButton.setOnClickListener { onBackPressed() }
        val client = if (clientKey >= 0) baseApplication.getClient(true, clientKey) else baseApplication.cleaningClient
        if (clientKey < 0 || client?.cleaner == true) {
            if (savedInstanceState == null) {
                val fragment = CleaningServiceFragment.newInstance(isFromCheckout, orderSummary)
                fragment.setParentCallbacks(this)
                show(fragment)
            }
            val addressHelper = SelectAddressHelper(baseApplication, this, supportFragmentManager, this)
            binding.toolbarBasic.actionButton.visibility = View.VISIBLE
            binding.toolbarBasic.actionButton.setOnClickListener { addressHelper.prepareDeliveryDetailsForPopup(false) }
            binding.toolbarBasic.root.requireViewById<TextView>(R.id.actionButtonLabel).setText(R.string.control_address)
            // The address is picked on the form alone: the checkout over it hides the action and its word, back on the form they show again.
            supportFragmentManager.addOnBackStackChangedListener { (binding.toolbarBasic.actionButton.parent as View).visibility = if (supportFragmentManager.backStackEntryCount == 0) View.VISIBLE else View.GONE }
            (binding.toolbarBasic.actionButton.parent as View).visibility = if (supportFragmentManager.backStackEntryCount == 0) View.VISIBLE else View.GONE
        } else if (savedInstanceState == null) {
            val fragment = ScheduledFragment.newInstance(clientKey, isFromCheckout, orderSummary)
            fragment.setParentCallbacks(this)
            show(fragment)
        }
    }

    @Suppress("DEPRECATION")
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is CleaningServiceFragment -> fragment.setParentCallbacks(this)
            is ScheduledFragment -> fragment.setParentCallbacks(this)
            is CheckoutFragment -> fragment.setParentCallbacks(this)
        }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    private fun openCheckout(orderSummaryModel: OrderSummaryModel) {
        val fragment = CheckoutFragment.newInstance(
            clientKey,
            intent.getParcelableExtra<FlowerOrderModel>("flowerDeliveryDetails"),
            orderSummaryModel
        )
        fragment.setParentCallbacks(this)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    /** Back from checkout returns to the form on the next pass (popBackStack), so the checkout still acting after it stays attached. */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else super.onBackPressed()
    }

    /** The forms and the checkout hand their screen title here, in their colour. */
    override fun showMessage(errorMessage: String, messageColor: Int) {
        binding.toolbarBasic.titleText.text = errorMessage
        binding.toolbarBasic.titleText.setTextColor(ContextCompat.getColor(this, messageColor))
    }

    override fun onOrderSummaryChanged(orderSummaryModel: OrderSummaryModel) {
        orderSummary = orderSummaryModel
        openCheckout(orderSummaryModel)
    }

    override fun onScheduleSaved(orderSummaryModel: OrderSummaryModel) = openCheckout(orderSummaryModel)

    override fun onOrderSummaryReady(orderSummaryModel: OrderSummaryModel) = openCheckout(orderSummaryModel)

    override fun onDone() = baseApplication.hideProgress()

    override fun onAddressSelected(deliveryDetails: DeliveryDetails) {
        (supportFragmentManager.findFragmentById(R.id.container) as? CleaningServiceFragment)?.setDeliveryDetails(deliveryDetails)
    }

    override fun onOrderSubmitted(orderSummary: OrderSummaryModel) {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCartUpdated() {
    }
}
