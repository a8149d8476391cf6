/*
 * Connects OrderStatusV3ViewModel to the host layout. The activity registers itself as the
 * ViewModel's StatusEvents, so each action the ViewModel raises arrives as one of the on...
 * callbacks here. onCreate resolves orderId before loadOrder runs, since loadOrder's two requests
 * and most actions are keyed by it. Replies come back through callbacks that update the status
 * text, the progress indicator and the add-items flag, or show an error. onRetry repeats both
 * requests.
 */
package com.dradavo.instashop.orderStatus.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.contact.view.ContactActivity
import com.dradavo.instashop.databinding.OrderStatusHostV3Binding
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.simpleOrderDetails.view.SimpleOrderDetailsActivity

/**
 * The status of the order being tracked (BaseApplication.getCurrentOrderHistoryItem, or the
 * "orderId" extra): its current status, and the actions OrderStatusV3ViewModel raises (cancel,
 * add items, view products, call or contact us).
 */
class OrderStatusV3Activity : AppCompatActivity(), OrderStatusV3ViewModel.StatusEvents {

    private lateinit var binding: OrderStatusHostV3Binding
    private lateinit var viewModel: OrderStatusV3ViewModel
    private lateinit var app: BaseApplication
    private var orderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = application as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.order_status_host_v3)
        // ViewModelProvider returns the same ViewModel across configuration changes, so
        // statusEvents is pointed at the new activity each time onCreate runs.
        viewModel = ViewModelProvider(this).get(OrderStatusV3ViewModel::class.java)
        viewModel.statusEvents = this
        viewModel.loadTranslations()
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        // The extra wins; otherwise the order stored on the application is used, and orderId may
        // stay null.
        orderId = intent.getStringExtra("orderId") ?: app.getCurrentOrderHistoryItem()?.objectId
        viewModel.getTitle().observe(this) { title -> binding.toolbarBinding.titleText.text = title }
        binding.toolbarBinding.backButton.setOnClickListener { viewModel.requestBack() }
        loadOrder()
    }

    override fun onResume() {
        super.onResume()
        app.setCurrentActivity("OrderStatusV3Activity", this, null)
    }

    private fun loadOrder() {
        // The indicator is hidden when the active-orders reply arrives, whatever its result.
        binding.progressIndicator.visibility = View.VISIBLE
        viewModel.getActiveOrders(orderId) { result ->
            binding.progressIndicator.visibility = View.GONE
            if (result is CategoriesRepository.NetworkResource.Success) {
                // If the order is not among the active orders, the first active order is shown
                // instead; an empty list leaves the status text blank.
                val order = result.data?.orders?.find { it.objectId == orderId } ?: result.data?.orders?.firstOrNull()
                // The status becomes a translation key by lowercasing it and adding "_title". For
                // example, status "DELIVERED" looks up "delivered_title".
                binding.statusText.text = order?.status?.let { app.getTransForThisKey("${it.lowercase()}_title") } ?: ""
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                app.showErrorMessage(result.message, this)
            }
        }
        // Any result other than Success, including failure, disables adding items. invalidateAll
        // then rebinds the layout so it reads the new addItemsEnabled value.
        viewModel.getCanAddItemsToOrder(orderId) { result ->
            viewModel.addItemsEnabled = result is CategoriesRepository.NetworkResource.Success
            binding.invalidateAll()
        }
    }

    override fun onBack() {
        finish()
    }

    override fun onClose() {
        finish()
    }

    override fun onDismiss() {
        finish()
    }

    override fun onRetry() {
        loadOrder()
    }

    override fun onHelp() {
        onContactUs()
    }

    override fun onContactUs() {
        startActivity(Intent(this, ContactActivity::class.java))
    }

    override fun onCallUs() {
        // Uses the client phone of the application's stored order, not the one looked up by
        // orderId; with no phone, nothing happens.
        app.getCurrentOrderHistoryItem()?.client?.phone?.let { phone ->
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }

    override fun onEditOrder() {
        onViewProducts()
    }

    override fun onViewProducts() {
        startActivity(Intent(this, SimpleOrderDetailsActivity::class.java).putExtra("orderId", orderId))
    }

    override fun onCancelOrder() {
        // A Success whose canceled flag is not true is treated as a refusal, and its errorMsg is
        // shown. Only a confirmed cancel closes the screen.
        viewModel.cancelOrder(orderId, "order") { result ->
            if (result is CategoriesRepository.NetworkResource.Success && result.data?.canceled == true) {
                finish()
            } else if (result is CategoriesRepository.NetworkResource.Success) {
                app.showErrorMessage(result.data?.errorMsg, this)
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                app.showErrorMessage(result.message, this)
            }
        }
    }

    override fun onAddItems() {
        // MainActivity opens in add-items mode with the order id only on Success. A Failure shows
        // its message, and any other result does nothing.
        viewModel.getStartAddItemsToOrder(orderId) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("fromAddItems", true)
                intent.putExtra("currentOrderId", orderId)
                startActivity(intent)
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                app.showErrorMessage(result.message, this)
            }
        }
    }
}
