/*
 * Pairs a search tag with the count read from the JSON "clients" key.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShopSearchCategory(

	@SerializedName("tag")
	@Expose
	var tag: String? = null,

	@SerializedName("clients")
	@Expose
	var clientCount: Int? = null)
