/*
 * loadWishlist first fills count from CartRepository for the shop looked up by client key. It then
 * sets state to Loading and fetches the wishlist on the IO dispatcher. The reply is unwrapped from
 * its result field when present, and each element of its products array becomes a BasicFashionItem
 * through Gson. state ends in Success with that list, or in Error with the HTTP or exception
 * message.
 */
package com.dradavo.instashop.feature.wishlist.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.feature.fashion.presentation.models.BasicFashionItem
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.ResultState
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the user's wishlist from the server and the basket summary of the shop it was opened for.
 */
class WishlistViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Basket size and total of the shop, for the summary under the list.
     */
    data class CartCount(val quantity: Int, val totalPrice: Double)

    private val _items = MutableLiveData<BasicFashionItem>()
    val items: LiveData<BasicFashionItem> = _items

    private val _count = MutableLiveData<CartCount>()
    val count: LiveData<CartCount> = _count

    private val _state = MutableLiveData<ResultState<List<BasicFashionItem>>>()
    val state: LiveData<ResultState<List<BasicFashionItem>>> = _state

    fun loadWishlist(clientKey: Long) {
        val app = getApplication<BaseApplication>()
        // A key matching no shop leaves clientId null, so count is not updated and the request
        // sends clientId as JSON null.
        val clientId = app.getClientByKey(false, clientKey)?.objectId
        if (clientId != null) {
            _count.value = CartCount(CartRepository.getProductCount(clientId), CartRepository.getTotalPrice(clientId))
        }
        // Set with value before the launch so loading shows at once, which requires calling from
        // the main thread. The background results use postValue instead.
        _state.value = ResultState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val token = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken
                val parameters = JsonObject().apply { addProperty("clientId", clientId) }
                val response = ApiUtils.getUserService(app).getWishlist(token, parameters).execute()
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    _state.postValue(ResultState.Error(response.message()))
                    return@launch
                }
                // Parse cloud functions wrap their answer in "result".
                val result = body.asJsonObject.get("result") ?: body
                // A reply without a products array gives an empty list, so state becomes Success
                // with no items.
                val products = result.asJsonObject.getAsJsonArray("products")
                    ?.map { Gson().fromJson(it, BasicFashionItem::class.java) }
                    .orEmpty()
                _state.postValue(ResultState.Success(products))
            } catch (e: Exception) {
                _state.postValue(ResultState.Error(e.message.orEmpty()))
            }
        }
    }
}
