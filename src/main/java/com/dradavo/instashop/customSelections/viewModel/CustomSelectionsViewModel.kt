/*
 * Holds the state for a screen listing one client's cart entries of one selected product, with
 * their combined quantity and price. The client is resolved from the application by clientKey when
 * the view model is constructed. refresh rebuilds the product list from the cart repository, then
 * publishes the first entry as a snapshot, the formatted total price and the total count.
 * increaseQuantity and decreaseQuantity change the stored cart through LegacyKotlinCode and then
 * call refresh. The LiveData fields stay empty until refresh first runs. These methods set
 * LiveData values directly, so they must run on the main thread.
 */
package com.dradavo.instashop.customSelections.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.utils.OfflineCart
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CustomSelectionsViewModel(
    application: Application,
    val clientKey: Long,
    private val selectedProductID: String?
) : AndroidViewModel(application) {

    private val baseApplication = application as BaseApplication

    val client: Client = baseApplication.getArgsShop(true, clientKey)

    private val _productsLiveData = MutableLiveData<List<CategoryDataProduct>?>()
    val productsLiveData: LiveData<List<CategoryDataProduct>?> = _productsLiveData

    private val _productSnapshotLiveData = MutableLiveData<CategoryDataProduct?>()
    val productSnapshotLiveData: LiveData<CategoryDataProduct?> = _productSnapshotLiveData

    private val _countLiveData = MutableLiveData<String>()
    val countLiveData: LiveData<String> = _countLiveData

    private val _totalPriceLiveData = MutableLiveData<String>()
    val totalPriceLiveData: LiveData<String> = _totalPriceLiveData

    /**
     * This uses the same formatter rules as the list rows; a null generic data or decimals value
     * throws.
     */
    private fun formatPrice(price: Double): String {
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            // An absent client currency keeps the formatter's default currency.
            client.currency?.takeIf { it.isNotEmpty() }?.let { currency = Currency.getInstance(it) }
            maximumFractionDigits = LoginRepository(baseApplication).loadGenericData()?.decimals!!
        }
        return formatter.format(price)
    }

    private fun getProductTotal(product: CategoryDataProduct): Double {
        val clientId = client.objectId ?: return 0.0
        val qty = product.quantity ?: 0

        // For example, a rounded price of 4.99 and a quantity of 2 give 9.98.
        return baseApplication.roundPrice(
            product.getRetailPriceNew(clientId)
        ) * qty
    }

    private fun calculateTotal(): Double {
        // A null product list yields a total of 0.0.
        return _productsLiveData.value.orEmpty().sumOf { getProductTotal(it) }
    }

    private fun loadCartProducts(
        clientId: String?,
        productId: String?
    ): List<CategoryDataProduct>? {

        // If either ID is missing the list becomes null, so the snapshot is null, the count is "0"
        // and the total is zero.
        clientId ?: return null
        productId ?: return null
        val result = mutableListOf<CategoryDataProduct>()
        val offlineCart = OfflineCart()

            // Only cart entries whose objectId equals the selected product are kept. A null result
            // from getProducts leaves the list empty rather than null.
            CartRepository
                .getProducts(clientId)
                ?.filter { it.objectId == productId }?.forEach {
                    // Copy through JSON so the stored cart product is not modified
                    val deepCopy =
                        Gson().fromJson(Gson().toJson(it), CategoryDataProduct::class.java)
                    deepCopy.customOptions =
                        deepCopy.mCustomOptions?.result
                    // Each matching entry goes into a fresh OfflineCart with quantity 1, so the
                    // stored cart's own entries are never passed in.
                    offlineCart.addProduct(deepCopy, 1)
                }

        // Entries with no positive quantity or no product are dropped. Each kept product's
        // quantity is overwritten with the offline cart's quantity.
        offlineCart.offlineCartProducts.forEach {
            if (it.quantity > 0) {
                val product = it.product ?: return@forEach
                product.quantity = it.quantity
                result.add(product)
            }
        }

        return result
    }

    private fun publishProducts() {
        _productSnapshotLiveData.value =
            _productsLiveData.value?.firstOrNull()
    }

    private fun updateTotalPrice() {
        val total = calculateTotal()
        _totalPriceLiveData.value = formatPrice(total)
    }

    /**
     * Null quantities count as 0. For example, quantities 2 and 3 publish "5".
     */
    private fun updateTotalCount() {
        val count = _productsLiveData.value.orEmpty()
            .sumOf { it.quantity ?: 0 }

        _countLiveData.value = count.toString()
    }

    private fun reloadProducts() {
        _productsLiveData.value =
            loadCartProducts(
                clientId = client.objectId,
                productId = selectedProductID
            )
    }

    fun increaseQuantity(product: CategoryDataProduct) {
        LegacyKotlinCode.addProductToCart(
            context = baseApplication,
            categoryDataProduct = product,
            clientKey = clientKey
        )
        refresh()
    }

    fun decreaseQuantity(product: CategoryDataProduct) {
        LegacyKotlinCode.removeProductFromCart(
            context = baseApplication,
            categoryDataProduct = product,
            clientKey = clientKey
        )
        refresh()
    }

    fun refresh() {
        // Reloading has to come first because the snapshot, price and count all read the freshly
        // set product list.
        reloadProducts()
        publishProducts()
        updateTotalPrice()
        updateTotalCount()
    }
}
