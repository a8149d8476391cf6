/*
 * Mutable holder for one set of delivery details, written to and read from JSON by Gson under the
 * listed keys.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.LocationInfo

/**
 * Every field is a nullable var defaulting to null, so callers can fill in only the fields they
 * need. With Gson's default settings, null fields are left out of the JSON. location and
 * locationInfo nest other models, selections is an Int and deleted is a flag.
 */
data class DeliveryDetailsParameters(
        @field:SerializedName("deliveryDetailsId")
        var deliveryDetailsId: String? = null,
        @field:SerializedName("instructions")
        var instructions: String? = null,
        @field:SerializedName("phoneNumber")
        var phoneNumber: String? = null,
        @field:SerializedName("location")
        var location: DeliveryDetailsLocation? = null,
        @field:SerializedName("locationInfo")
        var locationInfo: LocationInfo? = null,
        @field:SerializedName("name")
        var name: String? = null,
        @field:SerializedName("email")
        var email: String? = null,
        @field:SerializedName("selections")
        var selections: Int? = null,
        @field:SerializedName("deleted")
        var deleted: Boolean? = null
)
