/*
 * Serves fashion product details as a cold flow and shares the last viewed product through a
 * companion state flow, so every instance sees the same product. productFlow skips the initial
 * null and gives each new collector the latest product, and onProductViewed replaces it.
 */
package com.dradavo.instashop.feature.fashion.data

import android.app.Application
import com.dradavo.instashop.feature.wishlist.data.WishlistResult
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.Resource
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Loads fashion product details from the server and keeps the product last viewed, whose images
 * the gallery shows.
 */
class FashionRepository {

    fun productFlow(): Flow<FashionProduct> = viewedProduct.filterNotNull()

    fun onProductViewed(product: FashionProduct) {
        viewedProduct.value = product
    }

    fun getProduct(resources: Application, token: String?, request: ProductRequest): Flow<Resource<WishlistResult>> =
        flow<Resource<WishlistResult>> {
            // The request's fields become the JSON body under Gson's default field names.
            val parameters = Gson().toJsonTree(request).asJsonObject
            // execute() blocks, which flowOn(Dispatchers.IO) keeps off the collector's thread.
            val response = ApiUtils.getUserService(resources).getFashionProduct(token, parameters).execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Parse cloud functions wrap their answer in "result".
                val result = body.asJsonObject.get("result") ?: body
                emit(Resource.Success(Gson().fromJson(result, WishlistResult::class.java)))
            } else {
                // A failed status or an empty body emits a single Error with the HTTP status
                // message. Exceptions thrown by execute are not caught here and reach the
                // collector.
                emit(Resource.Error(response.message()))
            }
        }.flowOn(Dispatchers.IO)

    companion object {
        private val viewedProduct = MutableStateFlow<FashionProduct?>(null)
    }
}
