package com.dradavo.instashop.login.view

/**
 * The ways a verification code can be sent again, as listed on the verification screen.
 */
class ResendProviderOptions {

    sealed class Item {
        /**
         * A resend channel; colours are null when the configuration gives none or an invalid one.
         */
        data class Provider(
            val name: String,
            val logo: String?,
            val textColor: Int?,
            val backgroundColor: Int?,
            val id: String?
        ) : Item()
    }
}
