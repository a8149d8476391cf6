package com.dradavo.instashop.multiSearch.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dradavo.instashop.R
import com.dradavo.instashop.abstractProducts.view.AbstractProductsFragment
import com.dradavo.instashop.alternativeProducts.view.AlternativeProductsFragment

/**
 * Opened from a shop found by a search across shops ("com.dradavo.instashop.clientKey"): lists
 * that shop's products for the query; a product's details request opens its alternatives, which
 * offer to continue to the shop.
 */
class MultiSearchActivity : AppCompatActivity(), AbstractProductsFragment.ParentCallbacks {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_container)
        findViewById<View>(R.id.backButton)?.setOnClickListener { onBackPressed() }
        // Also reaches the fragments the manager restores after re-creation.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is AbstractProductsFragment) fragment.registerParentCallbacks(this)
        }
        if (savedInstanceState == null) {
            val fragment = MultiSearchFragment.newInstance(intent.getLongExtra("com.dradavo.instashop.clientKey", -1L))
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun onAddToCartRequested(productId: String?, productPrimaryEventName: String?, productSecondaryEventName: String?, source: String?, campaign: String?, i: Boolean, source2: String?, clientKey: Long) {
        val fragment = AlternativeProductsFragment.newInstance(productId, productPrimaryEventName, productSecondaryEventName, source, campaign, i, source2, clientKey)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(AlternativeProductsFragment::class.java.simpleName)
            .commit()
    }

    override fun initAbstractToolbar(header: String, oclosable: Boolean) {
        findViewById<TextView>(R.id.titleText)?.text = header
    }
}
