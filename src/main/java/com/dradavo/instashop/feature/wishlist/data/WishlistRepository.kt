package com.dradavo.instashop.feature.wishlist.data

import android.app.Application
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.Resource
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import retrofit2.Call

/**
 * Adds products to and removes them from the user's wishlist on the server, and keeps the ids of
 * the wishlisted products for every fashion screen to follow.
 */
class WishlistRepository(private val application: Application? = null) {

    fun wishlistIds(): Flow<Resource<List<String>>> = ids.map { Resource.Success(it.toList()) }

    fun isWishlisted(productId: String): Boolean = productId in ids.value

    fun addLocally(productId: String) {
        ids.value = ids.value + productId
    }

    fun removeLocally(productId: String) {
        ids.value = ids.value - productId
    }

    /**
     * Marks the given ids as wishlisted; with [clear] the ids known before are dropped first.
     */
    fun syncWishlist(productIds: List<String>, clear: Boolean) {
        ids.value = (if (clear) emptySet() else ids.value) + productIds
    }

    fun addToWishlist(resources: Application, token: String?, request: WishlistRequest): Flow<Resource<WishlistResult>> =
        send(request) { ApiUtils.getUserService(resources).addToWishlist(token, it) }

    fun removeFromWishlist(resources: Application, token: String?, request: WishlistRequest): Flow<Resource<WishlistResult>> =
        send(request) { ApiUtils.getUserService(resources).removeFromWishlist(token, it) }

    private fun send(request: WishlistRequest, make: (JsonObject) -> Call<JsonElement>) = flow<Resource<WishlistResult>> {
        val response = make(Gson().toJsonTree(request).asJsonObject).execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            // Parse cloud functions wrap their answer in "result".
            val result = body.asJsonObject.get("result") ?: body
            emit(Resource.Success(Gson().fromJson(result, WishlistResult::class.java)))
        } else {
            emit(Resource.Error(response.message()))
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        private val ids = MutableStateFlow<Set<String>>(emptySet())
    }
}
