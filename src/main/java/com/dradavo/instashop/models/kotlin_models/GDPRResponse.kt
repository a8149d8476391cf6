/*
 * Holds one translated GDPR text string from a JSON reply.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GDPRResponse(

	@field:SerializedName("gdprTranslation")
	val gdprTranslation: String? = null
)
