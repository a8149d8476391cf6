/*
 * Sends a SearchRequest, serialized to JSON with Gson, through the user service. It emits a single
 * Resource: Success with the parsed SearchResponse, or Error with the HTTP message.
 */
package com.dradavo.instashop.feature.search.data

import android.app.Application
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.Resource
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Searches the fashion products of the shops around the user on the server.
 */
class SearchFashionProductRepository {

    /**
     * The blocking execute call runs on the IO dispatcher through flowOn, and only once the flow
     * is collected.
     */
    fun searchProducts(resources: Application, token: String?, request: SearchRequest): Flow<Resource<SearchResponse>> =
        flow<Resource<SearchResponse>> {
            val parameters = Gson().toJsonTree(request).asJsonObject
            // An exception thrown by execute is not caught here and reaches the collector.
            val response = ApiUtils.getUserService(resources).searchFashionProducts(token, parameters).execute()
            val body = response.body()
            // Both a failed status and a successful reply with no body end in Error.
            if (response.isSuccessful && body != null) {
                // Parse cloud functions wrap their answer in "result".
                val result = body.asJsonObject.get("result") ?: body
                emit(Resource.Success(Gson().fromJson(result, SearchResponse::class.java)))
            } else {
                emit(Resource.Error(response.message()))
            }
        }.flowOn(Dispatchers.IO)
}
