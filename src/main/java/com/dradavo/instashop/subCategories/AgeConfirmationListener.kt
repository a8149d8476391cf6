package com.dradavo.instashop.subCategories

/**
 * Implemented by whoever must react once the user passes the age check.
 */
interface AgeConfirmationListener {
    /**
     * Called when the user confirms they are of legal age
     */
    fun onAgeConfirmed()
}
