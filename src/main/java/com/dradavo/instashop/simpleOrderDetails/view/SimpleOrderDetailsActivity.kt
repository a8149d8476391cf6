/*
 * Shows order details for a client passed in by the caller, closes at once when no client was
 * passed, and registers itself with the application each time it comes to the front.
 */
package com.dradavo.instashop.simpleOrderDetails.view

import android.os.Bundle
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Client

/**
 * Hosts SimpleOrderDetailsFragment for the client and add-items flag its callers pass as extras.
 */
class SimpleOrderDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the client extra the activity finishes, and onCreate returns before any fragment
        // is added.
        val client = intent.getParcelableExtra<Client>(CLIENT) ?: return finish()
        val canAddItems = intent.getBooleanExtra(CAN_ADD_ITEMS, false)
        // On recreation the fragment manager restores the fragment, so a new one is added only on
        // first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SimpleOrderDetailsFragment.newInstance(canAddItems, client))
                .commit()
        }
    }

    /**
     * Repeated on every resume so that the name and instance given to setCurrentActivity point to
     * this screen whenever it is in front.
     */
    override fun onResume() {
        super.onResume()
        (application as BaseApplication).setCurrentActivity("SimpleOrderDetailsActivity", this, null)
    }

    companion object {
        private const val CLIENT = "com.dradavo.instashop.simpleOrderDetails.ui.SimpleOrderDetailsActivity.client"
        private const val CAN_ADD_ITEMS = "com.dradavo.instashop.simpleOrderDetails.ui.SimpleOrderDetailsActivity.canAddItems"
    }
}
