/*
 * Two fashion loads build a JSON parameter object, add the session token and send the call. Both
 * use enqueueFashionLoad, which times the call with a Firebase Performance trace, unwraps the
 * answer and parses it into the response type. Each load ends in exactly one callback: Success
 * with the parsed data, or Error with a message. The callback runs where Retrofit delivers its
 * results.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.feature.client.viewModel.CategoryProductsResponse
import com.dradavo.instashop.feature.client.viewModel.ItemListResponse
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.responses.CartItem
import com.dradavo.instashop.utils.ApiUtils
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads one page of a fashion shop's items (its category tabs when categoryId is null) with the
 * given query parameters.
 */
fun NetworkResource.loadProducts(
    client: Client,
    categoryId: String?,
    queryParams: JsonObject,
    tag: String,
    callback: (NetworkResource.ProductLoadResult<ItemListResponse>) -> Unit
) {
    // Copies the caller's parameters before adding to them, so the caller's object is left
    // unchanged; clientId and categoryId overwrite any same-named keys.
    val parameters = queryParams.deepCopy().apply {
        addProperty("clientId", client.objectId)
        // A null categoryId is sent as a JSON null, not left out.
        addProperty("categoryId", categoryId)
    }
    val call = ApiUtils.getUserService(application).getFashionItems(sessionToken(), parameters)
    enqueueFashionLoad(call, "getFashionItems", tag, ItemListResponse::class.java, callback)
}

/**
 * Loads one page of a fashion category's products, filtered by the selected filter values; the
 * cart lines go along so the server can mark the products in the cart.
 */
fun NetworkResource.loadCategoryProducts(
    client: Client,
    categoryId: String?,
    cartItems: List<CartItem?>?,
    page: Int,
    filters: Map<String, List<String>>,
    tag: String,
    callback: (NetworkResource.ProductLoadResult<CategoryProductsResponse>) -> Unit
) {
    val parameters = JsonObject().apply {
        addProperty("clientId", client.objectId)
        addProperty("categoryId", categoryId)
        addProperty("page", page)
        // Each filter key becomes an array of its values, for example {"size":["M","L"]}.
        add("filters", Gson().toJsonTree(filters))
        // Null cart items become a JSON null.
        add("cartItems", Gson().toJsonTree(cartItems))
    }
    val call = ApiUtils.getUserService(application).getFashionCategoryProducts(sessionToken(), parameters)
    enqueueFashionLoad(call, "getFashionCategoryProducts", tag, CategoryProductsResponse::class.java, callback)
}

/**
 * Null when no session token is stored; the call is still sent.
 */
private fun NetworkResource.sessionToken(): String? =
    LoginRepository(application).loadUserSessionToken()?.remoteSessionToken

/**
 * Parse cloud functions wrap their answer in "result"; it is parsed into the given type.
 */
private fun <T> enqueueFashionLoad(
    call: Call<JsonElement>,
    traceName: String,
    source: String,
    type: Class<T>,
    callback: (NetworkResource.ProductLoadResult<T>) -> Unit
) {
    // The trace is named after the cloud function and tagged with the caller's source, so timings
    // can be split by screen.
    val trace = FirebasePerformance.getInstance().newTrace(traceName)
    trace.putAttribute("source", source)
    trace.start()
    call.enqueue(object : Callback<JsonElement> {
        override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
            // Stopped before the callback, so the timing leaves out the caller's work.
            trace.stop()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // {"result":{...}} is parsed from its inner object; a body with no "result" key is
                // parsed whole.
                val result = if (body.isJsonObject && body.asJsonObject.has("result")) body.asJsonObject.get("result") else body
                callback(NetworkResource.ProductLoadResult.Success(Gson().fromJson(result, type)))
            } else {
                // A non-2xx status, or a 2xx with no body, gives the HTTP reason phrase as the
                // message.
                callback(NetworkResource.ProductLoadResult.Error(response.message()))
            }
        }

        override fun onFailure(call: Call<JsonElement>, t: Throwable) {
            trace.stop()
            // The message is null when the throwable has none.
            callback(NetworkResource.ProductLoadResult.Error(t.message))
        }
    })
}
