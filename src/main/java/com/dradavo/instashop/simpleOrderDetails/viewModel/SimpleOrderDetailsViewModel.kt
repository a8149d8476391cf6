/*
 * Loads one order's details and turns them into a flat list of adapter rows, publishing the rows
 * and a loading status as LiveData. On creation it adopts the order held by BaseApplication and
 * sets LOADING, but makes no request. reloadOrderDetails clears state and starts a chain of three
 * callbacks: refetch the active order, then fetch its order items, then fetch products by id, each
 * step starting the next only on success. The fetched order items and products build up in mutable
 * lists that buildDataItems reads to make active rows and, under a translated header, removed
 * rows.
 */
package com.dradavo.instashop.simpleOrderDetails.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.applyCustomOptions
import com.dradavo.instashop.extensions.collectAllIds
import com.dradavo.instashop.extensions.collectCustomOptionIds
import com.dradavo.instashop.extensions.collectOrderedProductIds
import com.dradavo.instashop.extensions.collectProductIds
import com.dradavo.instashop.extensions.countProductItemsById
import com.dradavo.instashop.extensions.countRelatedItemsById
import com.dradavo.instashop.extensions.findProductById
import com.dradavo.instashop.extensions.saveCategoryProducts
import com.dradavo.instashop.extensions.selectAllOptions
import com.dradavo.instashop.extensions.toOrderHistoryItem
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.OrderItem
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.simpleOrderDetails.view.SimpleOrderDetailsAdapter
import timber.log.Timber

class SimpleOrderDetailsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * NO_PRODUCTS_FOUND is set on every successful product response and is replaced by LOADED only
     * when that response carries a product list.
     */
    enum class APIStatus {
        LOADING, LOADING_FAILED, LOADED, NO_PRODUCTS_FOUND
    }

    /**
     * The cast throws ClassCastException at construction if the application is not
     * BaseApplication.
     */
    private val baseApplication: BaseApplication = application as BaseApplication
    private val ordersRepository = OrdersRepository(baseApplication)
    private val categoriesRepository = CategoriesRepository(baseApplication)

    private var currentOrder: OrderHistoryItem? = null
    /**
     * products and orderItems are only appended to by the callbacks and are emptied only in
     * reloadOrderDetails, so every load must start there or entries repeat.
     */
    private var products: MutableList<CategoryDataProduct> = mutableListOf()
    private var orderItems: MutableList<OrderItem> = mutableListOf()

    private val dataItemsLiveData: MutableLiveData<List<SimpleOrderDetailsAdapter.DataItem>> = MutableLiveData()
    private val statusLiveData = MutableLiveData<APIStatus>()

    val dataItems: LiveData<List<SimpleOrderDetailsAdapter.DataItem>> = dataItemsLiveData
    val status: LiveData<APIStatus> = statusLiveData

    init {
        statusLiveData.value = APIStatus.LOADING
        // The shared order is shown only after reloadOrderDetails runs, which is also the only
        // path that leaves LOADING.
        setCurrentOrder(baseApplication.orderHistoryItem)
    }

    /**
     * Clears the published rows and both lists before loading. If there is no order, or it lacks
     * an object id or client id, no request is made and status stays LOADING.
     */
    fun reloadOrderDetails() {
        dataItemsLiveData.value = ArrayList()
        products = mutableListOf()
        orderItems = mutableListOf()
        statusLiveData.value = APIStatus.LOADING

        val order = currentOrder
        if (order != null) {
            val orderId = order.objectId
            val clientId = order.client?.objectId
            if (orderId != null && clientId != null) {
                loadLastActiveOrder(orderId, clientId)
            }
        }
    }

    private fun loadLastActiveOrder(orderId: String, clientId: String) {
        // Only the first returned order is used. Null data or an empty order list ends the chain
        // with status still LOADING.
        ordersRepository.getActiveOrders(orderId, "SimpleOrderDetailsViewModel") { result ->
            when (result) {
                is NetworkResource.Success -> {
                    result.data?.orders?.getOrNull(0)?.let {
                        // The refreshed order goes through setCurrentOrder, but the conversion
                        // stored on baseApplication on the next line does not.
                        setCurrentOrder(it.toOrderHistoryItem())
                        baseApplication.orderHistoryItem = it.toOrderHistoryItem()
                        // The ids are collected from the refreshed order, not the one from before
                        // the reload.
                        loadOrderItems(orderId, clientId, currentOrder?.collectAllIds())
                    }
                }
                is NetworkResource.Failure -> {
                    statusLiveData.value = APIStatus.LOADING_FAILED
                    Timber.tag("hello").d(result.message)
                }
                else -> {}
            }
        }
    }

    /**
     * Every custom option on the new order has selectAllOptions called on it before any rows are
     * built.
     */
    private fun setCurrentOrder(order: OrderHistoryItem?) {
        currentOrder = order

        order?.customOptions?.forEach { customOption ->
            customOption.selectAllOptions()
        }
    }

    /**
     * On success the items are appended and the product request starts with clientId and allIds
     * unchanged. Null data stops the chain silently.
     */
    private fun loadOrderItems(orderId: String, clientId: String, allIds: List<String>?) {
        ordersRepository.getOrderItemsByOrderId(orderId) { result ->
            when (result) {
                is NetworkResource.Success -> {
                    result.data?.let {
                        orderItems.addAll(it)
                        loadProductsForProductIDs(clientId, allIds)
                    }
                }
                is NetworkResource.Failure -> {
                    statusLiveData.value = APIStatus.LOADING_FAILED
                    Timber.tag("hello").d(result.message)
                }
                else -> {}
            }
        }
    }

    private fun loadProductsForProductIDs(clientId: String, productIds: List<String>?) {
        // Requests the products for the collected ids, scoped to the client and the current
        // order's id.
        categoriesRepository.getAlternativeProducts(clientId,
                currentOrder?.objectId,
                null,
                productIds,
                0,
                1000,
                "",
                true,
                2) { productsResult ->

            when (productsResult) {
                is NetworkResource.Success -> {
                    // Set before data is checked, so a success with null data or a null product
                    // list ends as NO_PRODUCTS_FOUND.
                    statusLiveData.value = APIStatus.NO_PRODUCTS_FOUND
                    productsResult.data?.let { products ->
                        products.products?.let { categoryProducts ->
                            categoryProducts.saveCategoryProducts(baseApplication)
                            this.products.addAll(categoryProducts)
                            // Rows are built only after the products are added, since every
                            // builder skips ids that findProductById cannot resolve.
                            dataItemsLiveData.value = buildDataItems(currentOrder)
                            statusLiveData.value = APIStatus.LOADED
                        }
                    }
                }
                is NetworkResource.Failure -> {
                    Timber.tag("hello").d(productsResult.message.toString())
                    statusLiveData.value = APIStatus.LOADING_FAILED
                }
                else -> {}
            }
        }
    }

    /**
     * Row order is: optional order row, active product rows (order items first, then custom
     * options), then a header and removed rows only when any exist. For example, with
     * showDriverMap false, two plain ordered products and one custom option with quantity 3 and
     * removedQuantity 1, all loaded, the result is two product rows, a custom option row of 3, the
     * header and a removed row of 1, which makes five rows.
     */
    private fun buildDataItems(order: OrderHistoryItem?): List<SimpleOrderDetailsAdapter.DataItem> {
        val result = ArrayList<SimpleOrderDetailsAdapter.DataItem>()

        // This checks currentOrder rather than the order parameter. The two are the same object at
        // the only call site.
        if (currentOrder?.showDriverMap == true) {
            result.add(SimpleOrderDetailsAdapter.DataItem.OrderItem(order))
        }

        val customOptionItems: List<SimpleOrderDetailsAdapter.DataItem.ProductItem>? = buildCustomOptionItems(order?.customOptions)
        val removedCustomOptionItems: List<SimpleOrderDetailsAdapter.DataItem.ProductItem>? = buildRemovedCustomOptionItems(order?.customOptions)
        val orderItemProducts: List<SimpleOrderDetailsAdapter.DataItem.ProductItem>? = buildOrderItemProducts(order)
        val removedOrderItemProducts: List<SimpleOrderDetailsAdapter.DataItem.ProductItem>? = buildRemovedOrderItemProducts(order)

        val productList = ArrayList<SimpleOrderDetailsAdapter.DataItem.ProductItem>()
        orderItemProducts?.let { productList.addAll(it) }
        customOptionItems?.let { productList.addAll(it) }
        result.addAll(productList)

        val removedProductList = ArrayList<SimpleOrderDetailsAdapter.DataItem.ProductItem>()
        removedOrderItemProducts?.let { removedProductList.addAll(it) }
        removedCustomOptionItems?.let { removedProductList.addAll(it) }
        if (removedProductList.isNotEmpty()) {
            val removedProductsText = baseApplication.translate("removed_products")
            result.add(SimpleOrderDetailsAdapter.DataItem.SectionHeaderItem(removedProductsText))
            result.addAll(removedProductList)
        }

        return result
    }

    /**
     * Returns null only when there are no custom options. Otherwise it returns a row for each
     * option with a positive quantity, a product id and a loaded product.
     */
    private fun buildCustomOptionItems(customOptions: List<CustomOption>?): List<SimpleOrderDetailsAdapter.DataItem.ProductItem>? {
        customOptions ?: return null

        val result = ArrayList<SimpleOrderDetailsAdapter.DataItem.ProductItem>()
        for (customOption in customOptions) {
            val quantity: Int? = customOption.quantity?.toInt()
            // A quantity of zero means nothing active remains for this option, so it gets no row
            // here.
            if (quantity == null || quantity <= 0) {
                continue
            }

            val productId = customOption.productId ?: continue
            val product = products.findProductById(productId) ?: continue
            val value = findOrderItemValue(productId)
            val productItem = SimpleOrderDetailsAdapter.DataItem.ProductItem(product, quantity, value)
            // The option is applied to the product object held by the row, after the row is
            // created.
            productItem.product.applyCustomOptions(customOption)
            result.add(productItem)
        }

        return result
    }

    /**
     * Uses a linear scan, and the first matching order item wins, so duplicate product ids resolve
     * to the earliest status. Returns null when no order item has the id.
     */
    private fun findOrderItemValue(productId: String): String? {
        for (orderItem in orderItems) {
            if (orderItem.productId == productId) {
                return orderItem.status
            }
        }
        return null
    }

    /**
     * Builds one row per collected product id. Ids that also have a custom option are skipped
     * because buildCustomOptionItems already makes their rows. Quantity comes from
     * countProductItemsById.
     */
    private fun buildOrderItemProducts(order: OrderHistoryItem?): List<SimpleOrderDetailsAdapter.DataItem.ProductItem>? {
        order ?: return null

        val productIds: List<String> = order.collectProductIds()
        val customOptionProductIds: List<String> = order.collectCustomOptionIds()

        val result = ArrayList<SimpleOrderDetailsAdapter.DataItem.ProductItem>()
        for (productId in productIds) {
            if (customOptionProductIds.contains(productId)) {
                continue
            }
            val product = products.findProductById(productId) ?: continue
            val quantity = order.countProductItemsById(productId)
            val value = findOrderItemValue(productId)
            result.add(SimpleOrderDetailsAdapter.DataItem.ProductItem(product, quantity, value))
        }

        return result
    }

    /**
     * Mirrors buildCustomOptionItems but uses removedQuantity, and labels each row with the
     * translated removed status instead of an order item status.
     */
    private fun buildRemovedCustomOptionItems(customOptions: List<CustomOption>?): List<SimpleOrderDetailsAdapter.DataItem.ProductItem>? {
        customOptions ?: return null

        val result = ArrayList<SimpleOrderDetailsAdapter.DataItem.ProductItem>()
        for (customOption in customOptions) {
            val quantity: Int? = customOption.removedQuantity?.toInt()
            // An option with a removedQuantity of zero or less produces no removed row, even if it
            // has an active row.
            if (quantity == null || quantity <= 0) {
                continue
            }

            val productId = customOption.productId ?: continue
            val product = products.findProductById(productId) ?: continue
            val removedStatus = baseApplication.translate("Products_status_removed")
            val productItem = SimpleOrderDetailsAdapter.DataItem.ProductItem(product, quantity, removedStatus)
            productItem.product.applyCustomOptions(customOption)
            result.add(productItem)
        }

        return result
    }

    /**
     * Mirrors buildOrderItemProducts for removed rows. Ids come from collectOrderedProductIds,
     * quantity from countRelatedItemsById, and ids that have a custom option are again skipped.
     */
    private fun buildRemovedOrderItemProducts(order: OrderHistoryItem?): List<SimpleOrderDetailsAdapter.DataItem.ProductItem>? {
        order ?: return null

        val productIds: List<String> = order.collectOrderedProductIds()
        val customOptionProductIds: List<String> = order.collectCustomOptionIds()

        val result = ArrayList<SimpleOrderDetailsAdapter.DataItem.ProductItem>()
        for (productId in productIds) {
            if (customOptionProductIds.contains(productId)) {
                continue
            }
            val product = products.findProductById(productId) ?: continue
            val quantity = order.countRelatedItemsById(productId)
            // Removed rows always show the translated removed status, never the order item's own
            // status.
            val value = baseApplication.translate("Products_status_removed")
            result.add(SimpleOrderDetailsAdapter.DataItem.ProductItem(product, quantity, value))
        }

        return result
    }

}
