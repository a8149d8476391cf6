package com.dradavo.instashop.feature.fashion.presentation

import android.app.ProgressDialog
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the fashion screens: a blocking progress dialog, alerts and short messages.
 */
abstract class BaseFashionActivity : AppCompatActivity() {

    private var progressDialog: ProgressDialog? = null

    /**
     * Shows the progress dialog; [cancelable] lets the user dismiss it with back.
     */
    fun setLoading(cancelable: Boolean) {
        if (progressDialog == null) progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(cancelable)
        progressDialog?.show()
    }

    fun hideLoading() {
        progressDialog?.dismiss()
    }

    fun showDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
