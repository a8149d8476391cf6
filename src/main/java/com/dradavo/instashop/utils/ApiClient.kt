/*
 * Declares the basket, order, delivery and payment cloud functions as a Retrofit interface and
 * hands out an implementation built on RetrofitClient's Retrofit instance. Each method POSTs its
 * request object as the body to functions/<name>, relative to that instance's base URL, with the
 * session token in the x-parse-session-token header. The methods only build Call objects, and
 * nothing is sent until the caller runs execute or enqueue. Each Call runs once, so a retry needs
 * clone.
 */
package com.dradavo.instashop.utils

import android.content.Context
import com.dradavo.instashop.models.kotlin_models.AvailableTimeSlotsResponse
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse
import com.dradavo.instashop.models.kotlin_models.ImpulseProductsResponse
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.requests.CalculateDeliveryRequest
import com.dradavo.instashop.models.requests.GooglePayAuthorizeRequest
import com.dradavo.instashop.models.requests.GooglePayKeyRequest
import com.dradavo.instashop.models.requests.ImpulseProductsRequest
import com.dradavo.instashop.models.requests.OrderRequest
import com.dradavo.instashop.models.requests.PaymentMethodsRequest
import com.dradavo.instashop.models.requests.ReorderRequest
import com.dradavo.instashop.models.requests.SetBasketItemRequest
import com.dradavo.instashop.models.requests.SyncBasketRequest
import com.dradavo.instashop.models.requests.TabbyPurchaseRequest
import com.dradavo.instashop.models.requests.TimeslotsRequest
import com.dradavo.instashop.models.requests.UserBasketRequest
import com.dradavo.instashop.models.responses.AuthorizeResult
import com.dradavo.instashop.models.responses.CartResponse
import com.dradavo.instashop.models.responses.GooglePayKeyResponse
import com.dradavo.instashop.models.responses.OrderResult
import com.dradavo.instashop.models.responses.PaymentMethodsResponse
import com.dradavo.instashop.models.responses.TabbyPurchaseStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The basket (v3) cloud functions, on the same Parse host and client as UserService.
 */
object ApiClient {

    /**
     * Retrofit.create builds a new proxy on every call; the host, HTTP client and converters all
     * come from RetrofitClient.
     */
    fun getService(context: Context): BasketService =
        RetrofitClient.getRetrofit(context).create(BasketService::class.java)

    interface BasketService {

        // Retrofit leaves out a header whose value is null, so a null token sends the request with
        // no session header; every method here takes the token the same way.
        @POST("functions/getUserBasketForClient")
        fun retrieveBasket(@Header("x-parse-session-token") token: String?, @Body request: UserBasketRequest): Call<ApiResponse<CartResponse>>

        // The four basket calls (retrieve, sync, reorder-merge and set item) all answer with the
        // resulting basket as CartResponse inside ApiResponse.
        @POST("functions/syncBasketState")
        fun syncBasketState(@Header("x-parse-session-token") token: String?, @Body request: SyncBasketRequest): Call<ApiResponse<CartResponse>>

        @POST("functions/reorderAndMergeBaskets")
        fun reorderAndMergeBaskets(@Header("x-parse-session-token") token: String?, @Body request: ReorderRequest): Call<ApiResponse<CartResponse>>

        @POST("functions/setBasketItem")
        fun setBasketItem(@Header("x-parse-session-token") token: String?, @Body request: SetBasketItemRequest): Call<ApiResponse<CartResponse>>

        // submitOrder, submitShoppingList and editShoppingList share OrderRequest and OrderResult,
        // and differ only in the cloud function they call.
        @POST("functions/submitOrder")
        fun submitOrder(@Header("x-parse-session-token") token: String?, @Body request: OrderRequest): Call<ApiResponse<OrderResult>>

        @POST("functions/submitShoppingList")
        fun submitShoppingList(@Header("x-parse-session-token") token: String?, @Body request: OrderRequest): Call<ApiResponse<OrderResult>>

        @POST("functions/editShoppingList")
        fun editShoppingList(@Header("x-parse-session-token") token: String?, @Body request: OrderRequest): Call<ApiResponse<OrderResult>>

        @POST("functions/getImpulseProducts")
        fun getImpulseProducts(@Header("x-parse-session-token") token: String?, @Body request: ImpulseProductsRequest): Call<ApiResponse<ImpulseProductsResponse>>

        @POST("functions/calculateExpectedDeliveryAndDynamicFees")
        fun calculateExpectedDelivery(@Header("x-parse-session-token") token: String?, @Body request: CalculateDeliveryRequest): Call<ApiResponse<CalculateExpectedDeliveryResponse>>

        // Unlike the ApiResponse-wrapped replies, this call and the Google Pay and Tabby calls
        // below map the response body directly onto their own types.
        @POST("functions/getAvailableTimeslots")
        fun getAvailableTimeslots(@Header("x-parse-session-token") token: String?, @Body request: TimeslotsRequest): Call<AvailableTimeSlotsResponse>

        @POST("functions/getPaymentMethodsForClient")
        fun getPaymentMethodsForClient(@Header("x-parse-session-token") token: String?, @Body request: PaymentMethodsRequest): Call<ApiResponse<PaymentMethodsResponse>>

        @POST("functions/getGooglePayPublicKey")
        fun getGooglePayPublicKey(@Header("x-parse-session-token") token: String?, @Body request: GooglePayKeyRequest): Call<GooglePayKeyResponse>

        @POST("functions/authorizeGooglePay")
        fun authorizeGooglePay(@Header("x-parse-session-token") token: String?, @Body request: GooglePayAuthorizeRequest): Call<AuthorizeResult>

        // The parameter is named clientToken but fills the same session-token header as the other
        // methods.
        @POST("functions/getStatusOfTabbyPurchase")
        fun checkTabbyPurchase(@Header("x-parse-session-token") clientToken: String?, @Body request: TabbyPurchaseRequest): Call<TabbyPurchaseStatus>
    }
}
