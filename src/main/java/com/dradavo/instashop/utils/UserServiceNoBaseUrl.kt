/*
 * Retrofit interface whose every method takes the full request URL through @Url, so calls work
 * without a base URL. Each method returns a Call that the caller must execute or enqueue. Response
 * bodies come back raw as ResponseBody, except the two typed calls, which rely on the configured
 * converter.
 */
package com.dradavo.instashop.utils

import com.dradavo.instashop.models.kotlin_models.GetIpifyResponse
import com.dradavo.instashop.models.kotlin_models.helpers.ValidateCreditCardParameters
import com.dradavo.instashop.models.pojo_models.ValidateCreditCardResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface UserServiceNoBaseUrl {

    /**
     * Sends two multipart parts in one POST; Retrofit leaves out the session header when
     * sessionToken is null.
     */
    @Multipart
    @POST
    fun uploadMultipart(
        @Url url: String?,
        @Header("x-parse-session-token") sessionToken : String?,
        @Part fieldName: MultipartBody.Part,
        @Part fileData: MultipartBody.Part
    ): Call<ResponseBody>

    //USED TO FETCH USER's IP ADDRESS
    @GET
    fun fetchIpAddress(
        @Url url: String?
    ): Call<GetIpifyResponse>


    @GET
    fun getRequest(@Url url: String?): Call<ResponseBody>


    @DELETE
    fun deleteRequest(@Url url:String?, @Header("x-parse-session-token") sessionToken : String?): Call<ResponseBody>

    /**
     * The body is serialized by the Retrofit converter, and the Authorization header is passed in
     * complete.
     */
    @POST
    fun validateCreditCard(@Url url: String?, @Header("Authorization") authHeader: String, @Body validateCreditCardParameters: ValidateCreditCardParameters) : Call<ValidateCreditCardResponse>

}
