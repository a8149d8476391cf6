/*
 * Request body for deleting a user's saved searches.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * Built with no arguments, it sends an empty query with all set to true.
 */
data class DeleteUsersSearchesParameters(
        @field:SerializedName("query")
        private val query: String? = "",
        @field:SerializedName("all")
        private val all: Boolean? = true,
        @field:SerializedName("systemInfo")
        private val systemInfo: SystemInfo? = null
)
