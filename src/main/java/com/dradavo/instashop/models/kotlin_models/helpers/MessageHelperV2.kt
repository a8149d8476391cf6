/*
 * Gson-mapped message payload whose constructor fields identify the sender, installation, client,
 * last order, recipient name and subject, all nullable.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MessageHelperV2(
    @Expose
    @SerializedName("email")
    val email: String? = null,
    @Expose
    @SerializedName("installationObjectId")
    val installationObjectId: String? = null,
    @Expose
    @SerializedName("clientId")
    val clientId: String? = null,
    @Expose
    @SerializedName("lastSubmittedOrderId")
    val lastSubmittedOrderId: String? = null,
    @Expose
    @SerializedName("toUserName")
    val toUserName: String? = null,
    @Expose
    @SerializedName("subject")
    val subject: String? = null
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore attachments; copy() yields null attachments.
     */
    @Expose
    @SerializedName("attachments")
    var attachments: JsonArray?=null
}
