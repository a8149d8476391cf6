package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * One selectable checkout option. Only default is var, so it can be changed after parsing, for
 * example when a different option gets selected.
 */
data class CheckoutOptions(
        /**
         * checkout option type
         */
        @SerializedName("type")
        val type: String? = null,
        /**
         * unique identifier of checkout item
         */
        @SerializedName("identifier")
        val identifier: String? = null,
        /**
         * flag if item is selected by default
         */
        @SerializedName("default")
        var default: Boolean = false,
        /**
         * title key of the item
         */
        @SerializedName("title_key")
        val titleKey: String? = null,
        /**
         * subtitle key to display
         */
        @SerializedName("sub_title_key")
        val subtitleKey: String? = null,
        /**
         * icon to display
         */
        @SerializedName("icon")
        val icon: String? = null
) {
        /**
         * Empty companion object, kept so extension functions can be declared on
         * CheckoutOptions.Companion.
         */
        companion object
}
