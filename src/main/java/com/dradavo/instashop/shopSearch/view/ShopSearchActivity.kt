/*
 * Shows the shop search screen by placing a ShopSearchFragment, built from the optional business
 * type extra, in the layout's container.
 */
package com.dradavo.instashop.shopSearch.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityShopSearchBinding

/**
 * Hosts the shop search, limited to the business type of the extras when one is given.
 */
class ShopSearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShopSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_search)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // made only on first creation.
        if (savedInstanceState != null) return
        // A missing extra passes null to newInstance.
        val fragment = ShopSearchFragment.newInstance(intent.getStringExtra("com.dradavo.instashop.selectedBusinessType"))
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
