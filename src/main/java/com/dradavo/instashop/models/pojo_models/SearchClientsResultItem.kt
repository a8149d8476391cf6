/*
 * Models one group of client search results: a type, a translation key and the results array, kept
 * as a raw Gson JsonArray.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SearchClientsResultItem(

	@SerializedName("type")
	@Expose
	var type: String? = null,

	@SerializedName("translationKey")
	@Expose
	var translationKey: String? = null,

	@SerializedName("results")
	@Expose
	var results: JsonArray? = null)
