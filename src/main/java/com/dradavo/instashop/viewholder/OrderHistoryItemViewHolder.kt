/*
 * Binds one order-history row from a DataItem.OrderItem: client name and logo, formatted total,
 * address, a translated order-code label, a status text and color, and a schedule summary from
 * OrderHistoryItemUtils. Holders are built only through create, which fixes the OrderType for
 * every row the holder later binds. A tap on the row passes the bound OrderHistoryItem to the
 * optional callback given to bind.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.databinding.ListItemOrderHistoryBinding
import com.dradavo.instashop.extensions.loadImageInside
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.order.data.OrderHistoryItemUtils
import com.dradavo.instashop.order.view.DataItem
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.ParseUtils

class OrderHistoryItemViewHolder private constructor(
    private val binding: ListItemOrderHistoryBinding,
    private val orderType: OrderType
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The context must be an Activity whose application is a BaseApplication, and dataItem must be
     * a DataItem.OrderItem; otherwise these casts throw ClassCastException.
     */
    fun bind(context: Context, dataItem: DataItem, function: ((OrderHistoryItem) -> Unit)?) {
        val baseApplication = ((context as Activity).application as BaseApplication)
        val orderItem = (dataItem as DataItem.OrderItem).item
        // A new helper is built on each bind from the application, this holder's orderType and the
        // item, and it supplies both the status text and the schedule summary.
        val utils = OrderHistoryItemUtils(baseApplication, orderType, orderItem)
        binding.orderIdText.text = orderItem.client.name
        // The isVisible getter returns true, so this and the products container resolve to
        // VISIBLE.
        binding.orderIdText.visibility = if(this.isVisible) View.VISIBLE else View.GONE
        binding.orderStatusIcon.clipToOutline = true
        binding.orderStatusIcon.loadImageInside(imageUrl = orderItem.client.logoUrl)
        binding.productsContainer.visibility = if(this.isVisible) View.VISIBLE else View.GONE
        // The total is converted to Double and formatted in the order's currency; the
        // fraction-digit limit comes from stored generic data, and the !! throws if that data or
        // the field is null.
        binding.priceText.text = KotlinUtils.formatCurrency(
            orderItem.total.toDouble(),
            orderItem.currency,
            LoginRepository(baseApplication).loadGenericData()?.currencyMaxFractionDigits!!
        )
        binding.orderDateText.text = orderItem.address

        // The %orderId% placeholder in the translated template is replaced by the order code, so a
        // template "Order %orderId%" with code "A12" gives "Order A12".
        binding.itemCountText.text = baseApplication
            .translate("order_id_with_placeholder")
            .replace("%orderId%", orderItem.code)
        binding.statusText.text = utils.getStatusText()
        // The color resource is chosen from both status and deliveryStatus, then resolved against
        // the context.
        binding.statusText.setTextColor(ContextCompat.getColor(context, ParseUtils.getStatusColorRes(orderItem.status, orderItem.deliveryStatus)))
        binding.chevronImage.visibility = if(orderItem.instapoints == null) View.GONE else View.VISIBLE
        binding.orderTotalText.text = utils.getScheduleSummary()
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        itemView.setOnClickListener { handleClick(function, orderItem, it) }
    }


    val isVisible: Boolean
        get() = true

    companion object {

        /**
         * The view is inflated with attachToRoot false because RecyclerView attaches row views
         * itself.
         */
        fun create(parent: ViewGroup, orderType: OrderType): OrderHistoryItemViewHolder {
            val binding =
                ListItemOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return OrderHistoryItemViewHolder(binding, orderType)
        }

        /**
         * With a null callback a tap does nothing; the view argument is not read.
         */
        private fun handleClick(function: ((OrderHistoryItem) -> Unit)?, item: OrderHistoryItem, v: View) {
            function?.invoke(item)
        }
    }
}
