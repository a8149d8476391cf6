package com.dradavo.instashop.feature.wishlist.presentation

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.dradavo.instashop.R

/**
 * Base of the wishlist screen: its toolbar, error dialog and empty state.
 */
abstract class BaseWishlistActivity : AppCompatActivity() {

    fun showToolBar() {
        findViewById<View>(R.id.toolbar)?.isVisible = true
    }

    /**
     * With [clickRetry] the dialog offers a retry that runs [onRetry].
     */
    fun showError(message: String?, clickRetry: Boolean) {
        val builder = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
        if (clickRetry) builder.setNegativeButton(R.string.retry) { _, _ -> onRetry() }
        builder.show()
    }

    fun showEmptyState(show: Boolean) {
        findViewById<View>(R.id.emptyState)?.isVisible = show
    }

    open fun onRetry() {
        recreate()
    }
}
