/*
 * Selects which consent key updateUserPreferences writes into preferences.
 */
package com.dradavo.instashop.gdpr.viewModel

enum class PrefName {
    PUSH_CONSENT, EMAIL_CONSENT
}
