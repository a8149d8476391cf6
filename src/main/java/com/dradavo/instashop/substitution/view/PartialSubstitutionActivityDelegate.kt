package com.dradavo.instashop.substitution.view

/**
 * What the substitution screen's activity hands to its fragment: the back press.
 */
interface PartialSubstitutionActivityDelegate {
    fun onBackPressed()
}
