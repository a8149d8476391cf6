/*
 * Holds a terms-and-conditions text string parsed from a login reply.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GDPRTermsLoginResponse(

	@field:SerializedName("termsAndConditions")
	val termsAndConditions: String? = null
)
