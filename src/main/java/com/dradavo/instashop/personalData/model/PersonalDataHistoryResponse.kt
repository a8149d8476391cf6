package com.dradavo.instashop.personalData.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the personal data history as getPersonalDataHistory returns it.
 */
class PersonalDataHistoryResponse(@SerializedName("data") val data: Data? = null) {
    class Data(
        @SerializedName("items") val items: List<PersonalDataHistoryItem>? = null,
        @SerializedName("highlights") val highlights: List<PersonalDataHighlight>? = null,
        @SerializedName("hasMore") val hasMore: Boolean? = null
    )
}

/** A change or request in the user's personal data; id and type open its details. */
class PersonalDataHistoryItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("date") val date: String? = null
)

/** A notice shown above the history; link, when present, opens in the browser. */
class PersonalDataHighlight(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("link") val link: String? = null
)

/** The details of one history entry, as getPersonalDataInfo returns them. */
class PersonalDataInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null
)
