/*
 * Fills one order-history row from an OrderHistoryItem. The adapter builds the holder through
 * create, then calls bind with each item, and bind runs the private bind steps. Every step takes
 * the BaseApplication from the item view and uses it for translated labels. Several views named
 * for client fields hold order data instead: comments, address, order number, status, payment,
 * price and client name. Views are reused across rows, so every step sets its views on each call.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemOrderDetailsClientBinding
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.order.data.OrderHistoryItemUtils
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.ParseUtils
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class OrderViewHolder private constructor(val binding: ListItemOrderDetailsClientBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The comments title goes in clientNameLabel and the comment text in clientPhoneLabel. The
     * container is hidden first and shown only for non-empty comments, so a reused row never keeps
     * an older order's comment.
     */
    private fun bindComments(orderItem: OrderHistoryItem) {
        val context = itemView.context.applicationContext as BaseApplication

        binding.clientNameLabel.text = context.translate("Order_comments")
        // Right-to-left direction is applied only when the display language is exactly "ar".
        if (context.displayLanguage == "ar") {
            binding.clientPhoneLabel.textDirection = View.TEXT_DIRECTION_RTL
        }
        binding.clientInfoContainer.visibility = View.GONE

        val comments = orderItem.comments
        if (!comments.isNullOrEmpty()) {
            binding.clientInfoContainer.visibility = View.VISIBLE
            binding.clientPhoneLabel.text = comments
        }
    }

    private fun bindAddress(orderItem: OrderHistoryItem) {
        val context = itemView.context.applicationContext as BaseApplication

        binding.clientAddressLabel.text = orderItem.address
        binding.clientEmailLabel.text = context.translate("order_statusV2_user_address_placeholder")
    }

    private fun bindOrderNumber(orderItem: OrderHistoryItem) {
        val context = itemView.context.applicationContext as BaseApplication

        binding.clientCityLabel.text = context.translate("order_statusV2_order_number")
        binding.clientZipLabel.text = orderItem.code
    }

    private fun bindStatus(orderItem: OrderHistoryItem) {
        val context = itemView.context.applicationContext as BaseApplication
        // The status text comes from OrderHistoryItemUtils. Its colour resource comes from
        // ParseUtils and depends on both the status and the order code.
        val status = OrderHistoryItemUtils(context, null, orderItem).getStatusText()

        binding.clientNotesLabel.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                ParseUtils.getStatusColorRes(orderItem.status, orderItem.code)
            )
        )
        binding.clientNotesLabel.text = status
        binding.clientCountryLabel.text = context.translate("order_status_title")
    }

    private fun bindPayment(orderItem: OrderHistoryItem) {
        val context = itemView.context.applicationContext as BaseApplication

        // Cash is the fallback, and the branches are checked in order, so the first match wins.
        // For example, "creditCard,benefitPay" shows the credit-card label, and a value with none
        // of the three tokens shows cash.
        var payment = context.translate("order_summary_menu_cash")
        if (orderItem.payment.contains("creditCard")) {
            payment = context.translate("order_summary_menu_credit_card")
        } else if (orderItem.payment.contains("cardReader")) {
            payment = context.translate("cardReader")
        } else if (orderItem.payment.contains("benefitPay")) {
            payment = context.translate("benefitPay")
        }
        binding.clientAddressValue.text = payment
    }

    private fun bindClient(orderItem: OrderHistoryItem) {
        val context = itemView.context.applicationContext as BaseApplication

        binding.clientCityValue.text = context.translate("order_statusV2_client_name_placeholder")
        binding.clientZipValue.text = orderItem.client.name
    }

    private fun bindPrice(orderItem: OrderHistoryItem) {
        val context = itemView.context.applicationContext as BaseApplication

        // The shown amount is the item total plus delivery charges, clamped at zero. For example,
        // 10.0 + 2.5 gives 12.5, while -3.0 + 1.0 gives -2.0 and is shown as 0.0.
        var total = 0.0
        try {
            total = orderItem.total + orderItem.deliveryCharges
            if (total < 0) total = 0.0
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The formatter uses the device locale for layout and the client's currency code for the
        // symbol. The number of fraction digits comes from the stored generic data.
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            currency = Currency.getInstance(orderItem.client.currency)
            maximumFractionDigits = LoginRepository(context).loadGenericData()?.decimals!!
        }

        // The price is rounded by the application before formatting.
        binding.clientEmailValue.text = format.format(context.roundPrice(total))
        binding.clientPhoneValue.text = context.translate("order_statusV2_price_placeholder")
    }

    /**
     * A null item leaves every view untouched, so a reused holder keeps whatever it showed before.
     */
    fun bind(orderItem: OrderHistoryItem?) {
        orderItem?.run {
            bindAddress(this)
            bindClient(this)
            bindPrice(this)
            bindPayment(this)
            bindOrderNumber(this)
            bindComments(this)
            bindStatus(this)
        }
    }

    companion object {
        fun create(parent: ViewGroup): OrderViewHolder {
            // Inflating with attachToRoot false leaves the adding of the row to the RecyclerView
            // itself.
            val binding = ListItemOrderDetailsClientBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return OrderViewHolder(binding)
        }
    }
}
