/*
 * Shows the user's orders from ContactViewModel and opens ReportMissingItemsActivity for the one
 * tapped. onCreate sets up the toolbar and list, then observes three sources. The order list goes
 * straight into the adapter. Two one-shot events show or hide the empty message and are cleared
 * once handled. Taps return through InstantOrderViewHolderListener, which this activity implements
 * and hands to the adapter.
 */
package com.dradavo.instashop.contact.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.contact.viewHolder.ContactOrdersHeaderViewHolder
import com.dradavo.instashop.contact.viewHolder.InstantOrderViewHolder
import com.dradavo.instashop.contact.viewHolder.InstantOrderViewHolderListener
import com.dradavo.instashop.contact.viewModel.ContactViewModel
import com.dradavo.instashop.databinding.ActivityContactBinding
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.google.gson.Gson

/**
 * Contact screen: the instant orders of the last 24 hours, each opening the missing-items report
 * for that order; with none, a prompt to contact support.
 */
class ContactActivity : AppCompatActivity(), InstantOrderViewHolderListener {

    private lateinit var binding: ActivityContactBinding
    private val viewModel: ContactViewModel by viewModels()
    /**
     * Built with the activity as listener before onCreate; it only stores the reference, so no
     * view is touched yet.
     */
    private val adapter = OrdersAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact)
        val baseApplication = applicationContext as BaseApplication
        binding.toolbar.titleText.text = baseApplication.translate("contactUs_title")
        binding.toolbar.backButton.setOnClickListener { finish() }
        binding.ordersList.layoutManager = LinearLayoutManager(this)
        binding.ordersList.adapter = adapter
        // A null list is shown as empty; the adapter then has no rows at all, not even the header.
        viewModel.getOrders().observe(this) { orders -> adapter.setOrders(orders.orEmpty()) }
        viewModel.getEmptyEvent().observe(this) { empty ->
            if (empty == true) {
                binding.emptyText.text = baseApplication.translate("contactUs_no_orders")
                binding.emptyText.visibility = View.VISIBLE
                // Cleared after handling so the event does not fire again when the observer is
                // attached anew, for example after rotation.
                viewModel.clearEmptyEvent()
            }
        }
        viewModel.getHasOrdersEvent().observe(this) { hasOrders ->
            if (hasOrders == true) {
                binding.emptyText.visibility = View.GONE
                viewModel.clearHasOrdersEvent()
            }
        }
    }

    /** The report reads the order as the Kotlin model; the list holds the Java one, so it goes across as its JSON. */
    override fun onOrderClick(instantOrder: OrderHistoryItem) {
        val intent = Intent(this, ReportMissingItemsActivity::class.java)
        val gson = Gson()
        // The JSON round trip copies between the two classes by field name; fields without a match
        // on the other side are dropped by Gson.
        intent.putExtra("orderHistoryItem", gson.fromJson(gson.toJson(instantOrder), com.dradavo.instashop.models.kotlin_models.OrderHistoryItem::class.java))
        startActivity(intent)
    }

    /** A header row, then one row per order. */
    private class OrdersAdapter(private val listener: InstantOrderViewHolderListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var orders: List<OrderHistoryItem> = emptyList()

        fun setOrders(orders: List<OrderHistoryItem>) {
            this.orders = orders
            notifyDataSetChanged()
        }

        /**
         * The header only counts when there are orders: 3 orders give 4 rows, 0 orders give 0.
         */
        override fun getItemCount(): Int = if (orders.isEmpty()) 0 else orders.size + 1

        override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 0) ContactOrdersHeaderViewHolder.create(parent) else InstantOrderViewHolder.create(parent, listener)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Position 0 is the header, so row n shows orders[n - 1]; the header holder needs no
            // binding.
            if (holder is InstantOrderViewHolder) holder.bind(orders[position - 1])
        }
    }
}
