/*
 * Backs an order-details screen from which a past order can be placed again. On creation it takes
 * the order held by the application, marks all of the order's custom options selected, resolves
 * its delivery details and requests the order's products for its client. When the request
 * succeeds, the products are cached and turned into display rows: the order itself, the
 * still-ordered products, then a header and the removed ones. Each row gets a quantity keyed by
 * its random uniqueId in one of two maps, and the cart count adds those quantities to the offline
 * cart's. updateReorderState either publishes the first row still needing a mandatory option
 * choice, or clears the server cart, re-adds every row after a one-second delay and then raises
 * the empty-cart signal.
 */
package com.dradavo.instashop.orderDetails.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.extensions.applyCustomOptions
import com.dradavo.instashop.extensions.collectAllIds
import com.dradavo.instashop.extensions.collectCustomOptionIds
import com.dradavo.instashop.extensions.collectOrderedProductIds
import com.dradavo.instashop.extensions.collectProductIds
import com.dradavo.instashop.extensions.findProductById
import com.dradavo.instashop.extensions.getProductUnavailableReason
import com.dradavo.instashop.extensions.isSelected
import com.dradavo.instashop.extensions.saveCategoryProducts
import com.dradavo.instashop.extensions.selectAllOptions
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CategoryDataResult
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.models.pojo_models.Group
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.orderDetails.view.DataItem
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.OfflineCart
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class OrderDetailsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException unless the app's Application is a BaseApplication; the
     * order, delivery lookups and translations all come from it.
     */
    val baseApplication: BaseApplication = application as BaseApplication
    private val categoriesRepository = CategoriesRepository(application)
    /**
     * Taken once in init from the application; its deliveryDetails is filled in place during init,
     * and getReorderError dereferences it with !!.
     */
    val orderHistoryItem: OrderHistoryItem?
    private val itemsLiveData = MutableLiveData<List<DataItem>?>()
    private val statusLiveData = MutableLiveData<APIStatus?>()
    private val cartCountLiveData = MutableLiveData<Int?>()
    private val emptyCartLiveData = MutableLiveData<Boolean?>()
    private val firstProductItemLiveData = MutableLiveData<DataItem.ProductItem?>()
    /**
     * Catalog products returned by the load; every row builder looks products up here by id, so
     * ids the server did not return produce no row.
     */
    private val products: MutableList<CategoryDataProduct> = ArrayList()

    /**
     * Setting a new offline cart recomputes the published count at once. Before the load
     * completes, the two maps are null, so only the offline products are counted.
     */
    var offlineCart: OfflineCart? = null
        set(value) {
            field = value
            cartCountLiveData.value = this.calculateTotalQuantity()
        }

    /**
     * Ordered quantity per active row, keyed by the row's uniqueId rather than the product id, so
     * two rows for the same product keep separate counts; null until the load succeeds.
     */
    private var cartQuantities: MutableMap<String, Int>? = null
    /**
     * Same as cartQuantities, but for rows flagged isRemoved.
     */
    private var removedQuantities: MutableMap<String, Int>? = null
    val creationTime: Long = System.currentTimeMillis()

    enum class APIStatus {
        LOADING,
        LOADING_FAILED,
        LOADED,
        NO_PRODUCTS_FOUND
    }

    /**
     * The fields above are initialized before this block runs, so the load callback can use
     * products and the maps even if the repository invokes it immediately.
     */
    init {
        statusLiveData.setValue(APIStatus.LOADING)
        orderHistoryItem = this.baseApplication.orderHistoryItem
        orderHistoryItem?.customOptions?.forEach { customOption ->
            customOption.selectAllOptions()
        }

        // The resolved details overwrite the field on the order object held by the application;
        // getReorderError reads them later.
        orderHistoryItem?.deliveryDetailsId?.let {
            orderHistoryItem?.deliveryDetails = baseApplication.findDeliveryDetails(it)
        }
        // Without a client objectId no request is made, and the status stays LOADING.
        orderHistoryItem?.client?.objectId?.let {
            loadProducts(
                it,
                orderHistoryItem?.collectAllIds()
            )
        }
    }

    val firstProductItem: LiveData<DataItem.ProductItem?>
        get() = firstProductItemLiveData

    val emptyCartState: LiveData<Boolean?>
        get() = emptyCartLiveData

    val items: LiveData<List<DataItem>?>
        get() = itemsLiveData

    val status: LiveData<APIStatus?>
        get() = statusLiveData

    val cartCount: LiveData<Int?>
        get() = cartCountLiveData

    val client: Client?
        get() = orderHistoryItem?.client

    /**
     * Keeps product rows with a positive quantity whose product has a mandatory option group with
     * nothing selected. For example, a row with quantity 2 and an unanswered mandatory group
     * passes, while a row with quantity 0, or one whose mandatory groups are all answered, is
     * dropped.
     */
    private fun filterValidProducts(list: List<DataItem>): List<DataItem.ProductItem> {
        return list.filterIsInstance<DataItem.ProductItem>()
            .filter { this.getItemQuantity(it) > 0 && this.hasRequiredOptions(it.product) }
    }


    /**
     * The callback handles Success and Failure through safe casts, so any other resource type
     * changes nothing. On Success the status is first set to NO_PRODUCTS_FOUND and stays there
     * when the result carries no product list; an empty list still reaches LOADED.
     */
    private fun loadProducts(clientId: String, productIds: List<String>?) {
        categoriesRepository.getAlternativeProducts(
            clientId,
            orderHistoryItem?.objectId,
            null,
            productIds,
            0,
            1000,
            "",
            true,
            2
        ) { networkResource ->
            (networkResource as? CategoriesRepository.NetworkResource.Success<CategoryDataResult>)?.let { success ->
                statusLiveData.setValue(APIStatus.NO_PRODUCTS_FOUND)
                success.data?.products?.let { products ->
                    products.saveCategoryProducts(
                        this.baseApplication
                    )
                    // Appended so that the row builders below can find these products by id.
                    this.products.addAll(products)

                    // Custom options are applied to the products before the quantity maps are
                    // built and before observers see the rows.
                    val displayItems = this.applyCustomOptions(
                        this.buildDisplayItems(
                            orderHistoryItem
                        )
                    )

                    this.cartQuantities = this.buildQuantityMap(displayItems, false)
                    this.removedQuantities = this.buildQuantityMap(displayItems, true)
                    // The items must be published before the count is computed.
                    // calculateTotalQuantity finds rows through items.value, and a row it cannot
                    // find adds nothing to the total.
                    this.itemsLiveData.setValue(displayItems)
                    this.cartCountLiveData.setValue(this.calculateTotalQuantity())
                    this.statusLiveData.setValue(APIStatus.LOADED)
                }
            }
            // Handle failure
            (networkResource as? CategoriesRepository.NetworkResource.Failure)?.let { error ->
                // Log the error message
                Timber.tag("hello").i("${error.message}")
                // Failure leaves items, the maps and the count untouched.
                statusLiveData.setValue(APIStatus.LOADING_FAILED)
            }
        }
    }


    /**
     * Mutates the product of each row that carries a custom option, then returns the same list
     * instance.
     */
    private fun applyCustomOptions(list: List<DataItem>): List<DataItem> {
        list.forEach {
            if (it is DataItem.ProductItem) {
                it.customOption?.let { option ->
                    it.product.applyCustomOptions(option)
                }
            }
        }
        return list
    }

    /**
     * Searches the currently published rows, so it returns null before the load succeeds.
     */
    private fun findProductItem(uniqueId: String): DataItem.ProductItem? {
        return this.items.value?.filterIsInstance<DataItem.ProductItem>()
            ?.firstOrNull { it.uniqueId == uniqueId }
    }

    /**
     * Each custom option yields up to two rows for its product: an active one when quantity is
     * above 0 and a removed one when removedQuantity is above 0. For example, quantity 2 and
     * removedQuantity 1 give one row of each. Options without a productId, or whose product was
     * not loaded, yield none, and a null input gives null.
     */
    private fun buildCustomOptionItems(list: List<CustomOption>?): List<DataItem.ProductItem>? {
        if (list == null) return null
        return list.flatMap { option ->
            listOfNotNull(
                // If quantity > 0, create quantity item
                if ((option.quantity ?: 0) > 0) {
                    option.productId?.let { productId ->
                        products.findProductById(productId)?.let { product ->
                            DataItem.ProductItem(UUID.randomUUID().toString(), product, option, false)
                        }
                    }
                } else null,

                // If removedQuantity > 0, create removed item
                if ((option.removedQuantity ?: 0) > 0) {
                    option.productId?.let { productId ->
                        products.findProductById(productId)?.let { product ->
                            DataItem.ProductItem(UUID.randomUUID().toString(), product, option, true)
                        }
                    }
                } else null
            )
        }
    }

    /**
     * Builds one active row per product id of the order. Ids covered by a custom option are
     * skipped because buildCustomOptionItems makes those rows, and ids missing from the loaded
     * products are dropped.
     */
    private fun createActiveProductItems(item: OrderHistoryItem?): List<DataItem.ProductItem>? {
        return item?.collectProductIds()?.let { productIds ->
            val customOptionsIds = item.collectCustomOptionIds()
            productIds.mapNotNull { productId ->
                if (!customOptionsIds.contains(productId)) {
                    products.findProductById(productId)?.let { product ->
                        DataItem.ProductItem(
                            UUID.randomUUID().toString(),
                            product,
                            null,
                            false
                        )
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Mirrors createActiveProductItems over the ids from collectOrderedProductIds, flagging each
     * row as removed.
     */
    private fun createRemovedProductItems(item: OrderHistoryItem?): List<DataItem.ProductItem>? {
        return item?.collectOrderedProductIds()?.let { productIds ->
            val customOptionsIds = item.collectCustomOptionIds()
            productIds.mapNotNull { productId ->
                if (!customOptionsIds.contains(productId)) {
                    products.findProductById(productId)?.let { product ->
                        DataItem.ProductItem(
                            UUID.randomUUID().toString(),
                            product,
                            null,
                            true
                        )
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Maps uniqueId to quantity for the rows whose isRemoved flag equals the argument, so the same
     * list is passed twice to fill the two maps. Rows whose product has no objectId are left out,
     * and a null list gives null.
     */
    private fun buildQuantityMap(
        list: List<DataItem>?,
        isRemoved: Boolean
    ): MutableMap<String, Int>? {
        if (list == null) return null
        return list.filterIsInstance<DataItem.ProductItem>()
            .mapNotNull { productItem ->
                productItem.product.objectId?.let { productId ->
                    if (productItem.isRemoved == isRemoved) {
                        // For a row without a custom option, the quantity is the number of order
                        // entries sharing its product id; for example, three matching entries give
                        // 3.
                        val quantity = if (productItem.isRemoved) {
                            getRemovedQuantity(
                                orderHistoryItem,
                                productId,
                                productItem.customOption
                            )
                        } else {
                            getOrderedQuantity(
                                orderHistoryItem,
                                productId,
                                productItem.customOption
                            )
                        }
                        productItem.uniqueId to quantity
                    } else null
                }
            }
            .toMap().toMutableMap()
    }

    /**
     * A product is modifiable only when getProductUnavailableReason finds no reason and none of
     * the insurance, prescription or weight-adjustment placeholders is set. disableReorder is
     * consulted only when insurancePlaceholder is null, and missing options count as no
     * placeholders.
     */
    private fun canModifyProduct(product: CategoryDataProduct): Boolean {
        Pair(
            product.getProductUnavailableReason(
                baseApplication,
                orderHistoryItem?.client
            ) == null, product.options?.let {
                Pair(
                    it.insurancePlaceholder ?: it.disableReorder ?: false,
                    it.prescriptionPlaceholder ?: false
                )
            }).let { (status, placeholders) ->

            val (insurancePlaceholder, prescriptionPlaceholder) = placeholders ?: Pair(false, false)

            val weightAdjustmentPlaceholder = product.weightAdjustmentProduct ?: false
            return status &&
                    !insurancePlaceholder &&
                    !prescriptionPlaceholder &&
                    !weightAdjustmentPlaceholder
        }
    }

    /**
     * Returns false for a null id or when no published row has that uniqueId. The inner return
     * leaves the function directly with canModifyProduct's answer.
     */
    private fun canModifyProductById(uniqueId: String?): Boolean {
        return uniqueId?.let {
            findProductItem(it)?.product?.let {
                return canModifyProduct(it)
            }
        } ?: return false

    }

    /**
     * Sums active row quantities, removed row quantities and offline cart quantities, skipping any
     * product that canModifyProduct rejects. Example: active rows of 2 and 1, a removed row of 1
     * whose product has an unavailable reason, and an offline product of 3 give 6.
     */
    private fun calculateTotalQuantity(): Int {
        var cartQuantity = 0

        cartQuantities?.forEach { (di, quantity) ->
            if (canModifyProductById(di)) {
                cartQuantity += quantity
            }
        }
        removedQuantities?.forEach { (di, quantity) ->
            if (canModifyProductById(di)) {
                cartQuantity += quantity
            }
        }
        offlineCart?.offlineCartProducts?.forEach { product ->
            product?.product?.let {
                if (canModifyProduct(it)) {
                    cartQuantity += product.quantity ?: 0
                }
            }
        }
        Timber.tag("hello").i("Total quantity: $cartQuantity")
        return cartQuantity
    }

    /**
     * Reads the map matching the row's isRemoved flag; returns 0 when the maps are not built yet
     * or the uniqueId is absent.
     */
    fun getItemQuantity(productDataItem: DataItem.ProductItem): Int {
        val map = if (productDataItem.isRemoved) removedQuantities else cartQuantities
        return map?.get(productDataItem.uniqueId) ?: 0
    }

    /**
     * Sets the value to null, so observers receive null instead of the last published row.
     */
    fun clearFirstProductItem() {
        firstProductItemLiveData.value = null
    }

    fun clearEmptyCartState() {
        emptyCartLiveData.value = null
    }

    /**
     * A custom option's own quantity wins, giving 0 when that quantity is null, even if matching
     * order entries exist. Otherwise the entries of order.items with this product id are counted,
     * and the result is 0 when the order or its items are null.
     */
    private fun getOrderedQuantity(
        item: OrderHistoryItem?,
        productId: String,
        customOption: CustomOption?
    ): Int {
        return customOption?.let {
            it.quantity ?: 0
        } ?: item?.let { order ->
            order.items?.count { it.productId == productId };
        } ?: 0
    }

    /**
     * Same rule as getOrderedQuantity, using removedQuantity and order.removedItems.
     */
    private fun getRemovedQuantity(
        item: OrderHistoryItem?,
        productId: String,
        customOption: CustomOption?
    ): Int {
        return customOption?.let {
            it.removedQuantity ?: 0
        } ?: item?.let { order ->
            order.removedItems?.count { it.productId == productId };
        } ?: 0
    }

    /**
     * The inner return exits with whether any option is selected; a group with null options counts
     * as having none.
     */
    private fun hasEnabledOption(group: Group): Boolean {
        return group.options?.let { options ->
            return options.any {
                it.isSelected()
            }
        } ?: false
    }

    /**
     * True only for a group explicitly marked mandatory; a null mandatory flag counts as optional.
     */
    private fun needsOptionSelection(group: Group): Boolean {
        return group.mandatory == true && !this.hasEnabledOption(group);
    }

    /**
     * Null options or a null disableReorder count as not restricted.
     */
    private fun isNotRestricted(product: CategoryDataProduct): Boolean {
        return !(product.options?.disableReorder ?: false)
    }

    /**
     * True when at least one option group is mandatory yet unselected; a product with no groups
     * needs nothing.
     */
    private fun hasRequiredOptions(product: CategoryDataProduct): Boolean {
        return product.customOptions?.let {
            return it.any {
                this.needsOptionSelection(it)
            }
        } ?: false;
    }

    /**
     * Builds an ordered list of display items.
     *
     * @param orderItem the order item, may be null
     * @return the order item, the active products and, after a section header, the removed products
     */
    private fun buildDisplayItems(
        orderItem: OrderHistoryItem?
    ): List<DataItem> {
        val items: MutableList<DataItem> = ArrayList()
        // The three row lists are built from the orderHistoryItem field, while only the header
        // uses the orderItem argument; init passes that same field.
        val customOptions = this.buildCustomOptionItems(orderHistoryItem?.customOptions)
        val activeCartItems = this.createActiveProductItems(orderHistoryItem)
        val removedCartItems = this.createRemovedProductItems(orderHistoryItem)


        val activeItems: MutableList<DataItem.ProductItem?> = ArrayList(activeCartItems?.toList()
            ?: emptyList())

        // Within each section, custom-option rows follow the plain product rows.
        customOptions?.filter { !it.isRemoved }?.let { activeItems.addAll(it) }

        orderItem?.let {
            items.add(DataItem.OrderItem(it))
        }

        items.addAll(activeItems.filterNotNull())

        val removedItems: MutableList<DataItem.ProductItem?> =
            ArrayList(removedCartItems?.toList() ?: emptyList())
        customOptions?.filter { it.isRemoved }?.let { removedItems.addAll(it) }

        // The header is added only when at least one removed row exists, so an order with nothing
        // removed shows no empty section.
        if (removedItems.isNotEmpty()) {
            items.add(
                DataItem.SectionHeaderItem(
                    this.baseApplication.translate("removed_products")
                )
            )
            items.addAll(removedItems.filterNotNull())
        }

        return items
    }

    private fun resetCart() {
        // Only an order with a client objectId is reset; otherwise nothing is removed and the
        // empty-cart signal is never raised.
        orderHistoryItem?.client?.objectId?.let { clientId ->
            CartRepository.modifyCart(
                null,
                ModifyCartEvent.Action.REMOVE_ALL,
                true,
                false,
                clientId
            )
            // The entries are re-added 1000 ms after the REMOVE_ALL request, on the Timer's
            // background thread. Only items not blocked by disableReorder are added, each with its
            // quantity from the maps (0 when absent). The empty-cart signal follows them, so the
            // shop it opens finds them stored.
            Timer().schedule(object : TimerTask() {
                override fun run() {

                    // The rows read here are those published when the task runs, not when
                    // resetCart was called.
                    this@OrderDetailsViewModel.itemsLiveData.value?.forEach { dataItem ->
                        if (dataItem is DataItem.ProductItem) {
                            dataItem.product.objectId?.let {
                                if (this@OrderDetailsViewModel.isNotRestricted(dataItem.product)) {
                                    // Quantities come from the row maps, so a row edited through
                                    // updateItemOptions is re-added with its new quantity.
                                    KotlinUtils.addCartEntry(
                                        clientId,
                                        it,
                                        getItemQuantity(
                                            dataItem
                                        ),
                                        dataItem.product.customOptions,
                                        this@OrderDetailsViewModel.baseApplication
                                    )
                                }
                            }
                        }
                    }

                    offlineCart?.offlineCartProducts?.forEach { dataItem ->
                        dataItem.product?.let { product ->
                            product.objectId?.let {
                                if (this@OrderDetailsViewModel.isNotRestricted(product)) {
                                    KotlinUtils.addCartEntry(
                                        clientId,
                                        it,
                                        dataItem.quantity,
                                        product.customOptions,
                                        this@OrderDetailsViewModel.baseApplication
                                    )
                                }
                            }
                        }
                    }
                    // postValue is used because LiveData.setValue throws when called off the main
                    // thread.
                    this@OrderDetailsViewModel.emptyCartLiveData.postValue(true)
                }
            }, 1000)
        }
    }

    /**
     * The checks run in order, and the first that fails decides: a non-nearby order without
     * delivery details, then deleted or hidden details, then a client whose enabled flag is not
     * true. The !! throws when the order is null. The client's name replaces %client%, or an empty
     * string does when the name is null.
     */
    fun getReorderError(): String? {
        return if (!(this.orderHistoryItem!!.type == "nearby") && this.orderHistoryItem?.deliveryDetails == null) {
            baseApplication.translate("reorder_deleted_address")
        } else if ((this.orderHistoryItem?.deliveryDetails?.deleted ?: false) || (this.orderHistoryItem?.deliveryDetails?.hidden ?: false)) {
            baseApplication.translate("reorder_deleted_address")
        } else if (!(this.orderHistoryItem?.client?.enabled ?: false)) {
            baseApplication.translate("reorder_disabled_client")
                .replace("%client%", this.orderHistoryItem?.client?.name ?: "")
        } else null
    }

    fun updateReorderState() {
        // Does nothing until rows have been published.
        itemsLiveData.value?.let { items ->
            val validProducts: List<DataItem.ProductItem> = this.filterValidProducts(items)
            // When no product qualifies, the cart is rebuilt and the empty-cart signal is raised
            // once it is (resetCart). Otherwise the first qualifying item is published.
            if (validProducts.isEmpty()) {
                this.resetCart()
            } else {
                this.firstProductItemLiveData.value = validProducts.firstOrNull()
            }
        }
    }

    /**
     * For the row with this uniqueId, this sets its product's option groups and stores the
     * quantity in the map chosen by its isRemoved flag. The map entry is skipped while that map is
     * null.
     */
    fun updateItemOptions(uniqueID: String, customOptions: List<Group>, quantity: Int) {
        itemsLiveData.value?.let {
            for (item in it) {
                val productItem = (item as? DataItem.ProductItem) ?: continue
                if (productItem.uniqueId != uniqueID) {
                    continue
                }
                productItem.product.customOptions = customOptions
                val quantities =
                    if (productItem.isRemoved) removedQuantities else cartQuantities
                if (quantities == null) {
                    continue
                }
                quantities[uniqueID] = quantity
            }
            // The same list instance is set again, which still notifies observers of the edited
            // rows.
            itemsLiveData.setValue(it)
        }
    }
}
