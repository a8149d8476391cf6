/*
 * Shows one instant order as a list row. bind fills in the client's icon, the name and a colored
 * status line from an OrderHistoryItem, and routes taps to an optional listener. Because the
 * constructor is private, create is the way to build a holder; it inflates the row unattached so
 * RecyclerView can add it itself. Taps go through the companion's dispatchClick, which passes on
 * the order given to bind.
 */
package com.dradavo.instashop.contact.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemInstantOrderBinding
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.utils.ParseUtils
import java.util.Locale

class InstantOrderViewHolder private constructor(
    private val binding: ListItemInstantOrderBinding,
    private val listener: InstantOrderViewHolderListener?
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(instantOrder: OrderHistoryItem) {
        val context = binding.root.context
        val app = context.applicationContext as BaseApplication

        // With no listener, no click handler is set. Each bind replaces the handler, so a tap
        // reports the order most recently bound to this holder.
        listener?.let { nnListener ->
            binding.root.setOnClickListener {
                dispatchClick(nnListener, instantOrder, it)
            }
        }

        // The icon is requested only when the client has an image URL. A failed load shows the
        // basicloader drawable.
        if (instantOrder.client.imageUrl != null) {
            val options: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerInside()
                .error(R.drawable.basicloader)
            val requestBuilder = Glide.with(context)
                .load(instantOrder.client.imageUrl)
                .apply(options)
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade())
            requestBuilder.into(binding.orderIcon)
        }

        binding.orderLabel.text = instantOrder.client.name

        val statusText =
            ParseUtils.getOrderStatusText(instantOrder.status, instantOrder.deliveras, 0, app)
        binding.orderStatusText.text = statusText

        val statusColorRes =
            ParseUtils.getStatusColorRes(instantOrder.status, instantOrder.deliveryStatus)

        binding.orderStatusText.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                statusColorRes
            )
        )

        // A delivery status replaces the text from ParseUtils with a translation keyed on its
        // lowercased value plus "_title", so "DELIVERED" gives "delivered_title". The color chosen
        // above stays as it is.
        if (instantOrder.deliveryStatus != null) {
            val str = app.translate(
                instantOrder.deliveryStatus.toLowerCase(Locale.US) + "_title"
            )
            binding.orderStatusText.text = str
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: InstantOrderViewHolderListener?): InstantOrderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemInstantOrderBinding.inflate(inflater, parent, false)

            return InstantOrderViewHolder(
                binding,
                listener
            )
        }

        /**
         * Passes a tap to the listener along with the order that was captured when the row was
         * bound.
         */
        private fun dispatchClick(
            listener: InstantOrderViewHolderListener,
            instantOrder: OrderHistoryItem,
            view: View
        ) {
            listener.onOrderClick(instantOrder)
        }
    }
}
