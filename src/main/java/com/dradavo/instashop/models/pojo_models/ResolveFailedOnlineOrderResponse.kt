/*
 * Models the JSON reply to a failed-order resolution, with a top-level code and error text and a
 * nested result that holds success and error flags, a message and threeDAuthData reused from
 * SubmitOrderResponse.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.kotlin_models.SubmitOrderResponse

data class ResolveFailedOnlineOrderResponse(

	@SerializedName("code")
	@Expose
	var code: Int? = null,

	@SerializedName("error")
	@Expose
	var error: String? = null,

	@SerializedName("result")
	@Expose
	var result: Result? = null) {

	/**
	 * Here the "error" key is a Boolean, unlike the String "error" one level up.
	 */
	data class Result(

		@SerializedName("error")
		@Expose
		var error: Boolean? = null,

		@SerializedName("success")
		@Expose
		var success: Boolean? = null,

		@SerializedName("message")
		@Expose
		var message: String? = null,

		@SerializedName("threeDAuthData")
		@Expose
		var threeDAuthData: SubmitOrderResponse.ThreeDAuthData? = null)
}
