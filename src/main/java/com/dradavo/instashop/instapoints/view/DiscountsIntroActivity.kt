/*
 * Sets up the toolbar and places an intro fragment built from the showDiscountsLanding extra
 * (false when absent). It translates the titles the fragment asks for through setTitle.
 */
package com.dradavo.instashop.instapoints.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityDiscountsBinding

/**
 * Hosts DiscountsIntroFragment, which explains the discounts and continues to DiscountsActivity.
 */
class DiscountsIntroActivity : AppCompatActivity(), DiscountsIntroFragment.ParentCallbacks {

    private lateinit var binding: ActivityDiscountsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discounts)
        binding.toolbar.backButton.setOnClickListener { finish() }
        val fragment = DiscountsIntroFragment.newInstance(intent.getBooleanExtra("showDiscountsLanding", false))
        fragment.setParentCallbacks(this)
        // replace runs on every onCreate, recreation included, so the fragment that receives the
        // callbacks is always the one shown.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * The fragment passes a translation key here, not display text; BaseApplication turns the key
     * into the title.
     */
    override fun setTitle(titleKey: String) {
        binding.toolbar.titleText.text = (applicationContext as BaseApplication).translate(titleKey)
    }
}
