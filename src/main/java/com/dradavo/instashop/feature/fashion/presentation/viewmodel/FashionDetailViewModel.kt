/*
 * Adds the product shown on a detail screen to the cart, with its selected options, and reports
 * progress to the UI as one-shot events. setClientInfo must be called with a non-null client
 * before addToCart, because it creates the lateinit cart repository that addToCart uses. addToCart
 * marks the chosen group options and sends them as JSON to the repository, then pushes the
 * product's summed quantity to the basket. The result arrives in onBasketResult, which clears
 * loading and emits Back.
 */
package com.dradavo.instashop.feature.fashion.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.requests.BasketItemRequest as CartUpdate
import com.dradavo.instashop.models.requests.BasketItemSource as CartRequest
import com.dradavo.instashop.models.responses.CartResponse
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.feature.fashion.presentation.FashionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.dradavo.instashop.feature.fashion.data.toCategoryDataProduct
import com.dradavo.instashop.feature.wishlist.data.WishlistResult

class FashionDetailViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var cartRepository: CartRepository
    private val appContext = application

    /**
     * Each event goes to a single collector, and send suspends until a collector receives it.
     */
    private val _events = Channel<FashionEvent>()
    val events: Flow<FashionEvent> = _events.receiveAsFlow()

    var client: String = ""
        private set
    private var detailId: String = ""
    private var clientKey: Long = -1

    fun setClientInfo(id: String, client: String?, clientKey: Long?) {
        this.detailId = id
        // With a null client the repository stays uninitialized, and a later addToCart throws when
        // it first touches cartRepository.
        if (client != null) {
            this.client = client
            this.clientKey = clientKey ?: -1L
            val shopArgs = (appContext as BaseApplication).getArgsShop(true, clientKey)
            cartRepository = CartRepository(
                appContext,
                shopArgs.objectId,
                shopArgs.name ?: "",
                LoginRepository(appContext).getInstallationId(),
                shopArgs.getOptions()?.maxOrderSize
            )
        }
    }

    fun emitEvent(it: FashionEvent) {
        viewModelScope.launch { _events.send(it) }
    }

    fun addToCart(
        wishlistResult: WishlistResult?,
        customOptionsSelected: HashMap<String, String>,
    ) {
        // If the product has option groups but nothing was chosen, this returns without sending
        // any event, so no loading indicator is shown.
        if (customOptionsSelected.isEmpty() && wishlistResult?.data?.details?.groups.orEmpty().isNotEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            _events.send(FashionEvent.Loading(true))

            // An early return here sends Loading(false) first so the indicator is cleared.
            val details = wishlistResult?.data?.details ?: run { _events.send(FashionEvent.Loading(false)); return@launch }
            val product = details.product?.toCategoryDataProduct() ?: run { _events.send(FashionEvent.Loading(false)); return@launch }

            // Update group selections
            val fashionItemGroups = Gson().toJson(
                details.groups.map { group ->
                    group.copy(products = group.products.map { item ->
                        item.copy(
                            isSelected = item.value == customOptionsSelected[group.key],
                            selectedCount = if (item.value == customOptionsSelected[group.key]) 1 else 0
                        )
                    })
                }
            )

            val orderComment = CartRequest("details")
            // The cart is reloaded, then the product is added, and only after both steps are the
            // product's entries read for the total below.
            cartRepository.reloadCart()
            cartRepository.addToBasket(
                appContext, product, fashionItemGroups, 1,
                addToTop = false, isProductFromRelated = false, sourceProductID = null,
                positionInRelatedProducts = null, sourceFamilyPair = null, addDirectly = false
            )

            // All cart entries for this product are summed, so entries with quantities 1 and 2
            // send "3" as the basket quantity.
            val totalQuantity = cartRepository.getEntriesForProduct(product.objectId)
                .filter { it.productId == product.objectId }
                .sumOf { it.quantity }
            val cartUpdate = CartUpdate(product.objectId, totalQuantity.toString(), orderComment)
            val shopArgs2 = (appContext as BaseApplication).getArgsShop(true, clientKey)
            // The class's simple name is passed alongside the update, and the result is handled in
            // onBasketResult through the callback.
            cartRepository.setBasketItem(shopArgs2, cartUpdate, FashionDetailViewModel::class.java.simpleName) { basketResult ->
                onBasketResult(basketResult)
            }
        }
    }

    /**
     * Loading(false) is sent whatever the outcome, and both branches emit Back. Only a success
     * with a payload also updates the local basket.
     */
    private fun onBasketResult(basketResult: CartRepository.BasketResult<CartResponse>) {
        viewModelScope.launch(Dispatchers.IO) { _events.send(FashionEvent.Loading(false)) }
        if (basketResult is CartRepository.BasketResult.SuccessResult) {
            basketResult.data?.payload?.let { cartRepository.updateBasket(it) }
            viewModelScope.launch(Dispatchers.IO) { _events.send(FashionEvent.Back) }
        } else {
            viewModelScope.launch(Dispatchers.IO) { _events.send(FashionEvent.Back) }
        }
    }

    /**
     * Only emits Back; it does not touch the repository.
     */
    fun requestCartReload() {
        viewModelScope.launch { _events.send(FashionEvent.Back) }
    }
}
