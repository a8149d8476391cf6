/*
 * Builds a report of missing products for one order passed in the arguments. When the view is
 * created, it loads the order's products through CategoriesRepository. Tapping a product opens
 * ReportMissingItemQuantityActivity for a result; the returned count and comments are stored in
 * reports, which also drives the quantity text in the list. Sending turns reports into a text
 * subject and posts it with MessageRepository while a loading view shows. On success the hosting
 * ReportMissingItemsActivity is closed. products and reports live only in this fragment instance.
 */
package com.dradavo.instashop.contact.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem
import com.dradavo.instashop.models.kotlin_models.helpers.MessageHelperV2
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.MessageRepository
import com.dradavo.instashop.utils.Converters

/**
 * Lists the products of an order; each one opens ReportMissingItemQuantityActivity to say how many
 * are missing, and the send button mails the collected report to support.
 */
class ReportMissingItemFragment : Fragment() {

    companion object {
        private const val ARG_ORDER = "ReportMissingItemFragment.orderHistoryItem"
        private const val ARG_REPORT_ISSUE_ID = "ReportMissingItemFragment.reportIssueId"
        /**
         * Request code matched in onActivityResult, so results started elsewhere are ignored.
         */
        private const val REQUEST_MISSING_QUANTITY = 1

        fun instance(orderHistoryItem: OrderHistoryItem?, reportIssueId: String?) = ReportMissingItemFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ORDER, orderHistoryItem)
                putString(ARG_REPORT_ISSUE_ID, reportIssueId)
            }
        }
    }

    private lateinit var baseApplication: BaseApplication
    private var order: OrderHistoryItem? = null
    /**
     * Filled by loadProducts; cleared and refilled whenever a successful response arrives.
     */
    private val products = mutableListOf<CategoryDataProduct>()
    // Missing quantity and comments per product id, in the order they were reported.
    private val reports = linkedMapOf<String, Pair<Int, String?>>()
    private val productsAdapter = ProductsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseApplication = requireActivity().application as BaseApplication
        order = arguments?.getParcelable(ARG_ORDER)
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = productsAdapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                text = baseApplication.getTransForThisKey("Send")
                setOnClickListener { sendReport() }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadProducts()
    }

    private fun loadProducts() {
        // Without an order or its client id nothing is loaded and the list stays empty.
        val order = order ?: return
        val clientId = order.client?.objectId ?: return
        // distinct removes repeated ids, so a product that appears on two order items is requested
        // once.
        val productIds = order.items?.mapNotNull { it.productId }?.distinct()
        // Only a Success response changes the list; any other result leaves the products already
        // shown.
        CategoriesRepository(baseApplication).getAlternativeProducts(
            clientId, order.objectId, null, productIds, 0, 1000,
            ReportMissingItemFragment::class.java.simpleName, true, 2
        ) { resource ->
            if (resource is CategoriesRepository.NetworkResource.Success) {
                products.clear()
                resource.data?.products?.let { products.addAll(it) }
                productsAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun onProductClick(product: CategoryDataProduct) {
        // The ordered quantity is the number of order items with this product id, for example 2
        // for two such items; it is 0 when the order has no items.
        val orderedQuantity = order?.items?.count { it.productId == product.objectId } ?: 0
        val intent = Intent(requireContext(), ReportMissingItemQuantityActivity::class.java)
        intent.putExtra(MISSING_PRODUCT, Converters().categoryDataProductToJson(product))
        intent.putExtra(MISSING_PRODUCT_QUANTITY, orderedQuantity)
        // A product already reported reopens with its earlier count and comments filled in.
        reports[product.objectId]?.let { (quantity, comments) ->
            intent.putExtra(MISSING_PRODUCT_QUANTITY_REPORTED, quantity)
            intent.putExtra(MISSING_PRODUCT_COMMENTS, comments)
        }
        startActivityForResult(intent, REQUEST_MISSING_QUANTITY)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_MISSING_QUANTITY || resultCode != Activity.RESULT_OK || data == null) return
        // The product comes back as JSON and its id keys the report; a missing or unparsable
        // product ends handling.
        val productId = Converters().categoryDataProductFromJson(data.getStringExtra(MISSING_PRODUCT))?.objectId ?: return
        val quantity = data.getIntExtra(MISSING_PRODUCT_QUANTITY, 0)
        // A count of 0 takes the product back out of the report.
        if (quantity > 0) reports[productId] = quantity to data.getStringExtra(MISSING_PRODUCT_COMMENTS) else reports.remove(productId)
        productsAdapter.notifyDataSetChanged()
    }

    private fun sendReport() {
        // Nothing is sent until at least one product has been reported.
        if (reports.isEmpty()) return
        val order = order
        // A product without a loaded title is listed by its id. Count 2 with comments "torn" gives
        // "Milk x2: torn", and with no comments gives "Milk x2".
        val lines = reports.map { (productId, report) ->
            val title = products.find { it.objectId == productId }?.title ?: productId
            "$title x${report.first}" + (report.second?.let { ": $it" } ?: "")
        }
        // The issue line is added only when an issue id was passed in the arguments.
        val reportText = "***Missing Items Report***\nOrderID:${order?.objectId}\n" +
            (arguments?.getString(ARG_REPORT_ISSUE_ID)?.let { "Issue:$it\n" } ?: "") + lines.joinToString("\n")
        val loginRepository = LoginRepository(baseApplication)
        // An empty device token is sent as null.
        val token = loginRepository.getInstallationDeviceToken().ifEmpty { null }
        val messageHelper = MessageHelperV2(
            email = loginRepository.loadUser()?.unverifiedEmail,
            installationObjectId = token,
            clientId = order?.client?.objectId,
            lastSubmittedOrderId = order?.objectId,
            subject = reportText
        )
        // Taken before the request, so the callback does not have to call requireActivity itself.
        val activity = requireActivity()
        baseApplication.showLoading(activity, false)
        MessageRepository.getInstance(baseApplication).postMessage(messageHelper, null, object : MessageRepository.MessageSendListener {
            override fun onMessageSent(wasSent: Boolean) {
                baseApplication.hideLoading()
                if (wasSent) {
                    baseApplication.showSuccessMessage("", activity)
                    (activity as? ReportMissingItemsActivity)?.finishAndGoBack()
                } else {
                    baseApplication.showErrorMessage(baseApplication.getTransForThisKey("internet_connection_error"), activity)
                }
            }

            // Only message delivery matters here, so the image callback does nothing.
            override fun onImageUploaded(wasSent: Boolean) {}
        })
    }

    private inner class ProductsAdapter : RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>() {
        inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * These ids come from the platform layout simple_list_item_2, which is inflated below.
             */
            val titleText: TextView = view.requireViewById(android.R.id.text1)
            val quantityText: TextView = view.requireViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val product = products[position]
            holder.titleText.text = product.title
            // Reported products show the missing count, the others their packaging.
            holder.quantityText.text = reports[product.objectId]?.let { "x${it.first}" } ?: product.packagingString?.toString()
            holder.itemView.setOnClickListener { onProductClick(product) }
        }

        override fun getItemCount() = products.size
    }
}
