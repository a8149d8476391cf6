package com.dradavo.instashop.feature.fashion.network.response

/**
 * Reply of the share link call: [ShareLinkData.success] false when the product has no link.
 */
data class ShareLinkResponse(
    val data: ShareLinkData? = null,
)

data class ShareLinkData(
    val success: Boolean? = null,
    val link: ShareLink? = null,
)

data class ShareLink(
    val url: String? = null,
    val title: String? = null,
)
