package com.dradavo.instashop.feature.search.data

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo

/**
 * Body of the fashion product search: the query, where the user is, and which page to return.
 */
class SearchRequest {
    var userId: String? = null
    var query: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var categories: List<String>? = null
    var page: Int = 0
    var systemInfo: SystemInfo? = null
    var includeTotal: Boolean = false
}
