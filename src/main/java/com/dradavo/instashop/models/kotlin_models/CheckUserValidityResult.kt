package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Holds the user validity check result. The title and message defaults are used as dialog keys
 * when the response leaves them out; both flags stay null unless sent.
 */
data class CheckUserValidityResult(
        /**
         * value if user is banned
         */
        @SerializedName("banned")
        val banned: Boolean? = null,
        /**
         * value if user is foreign
         */
        @SerializedName("foreigner")
        val foreigner: Boolean? = null,
        /**
         * key of the title to show in foreign dialog
         */
        @SerializedName("title")
        val title: String = "Foreigner_block_generic_title",
        /**
         * key of the message to show in foreign dialog
         */
        @SerializedName("message")
        val message: String = "Foreigner_block_message"
)
