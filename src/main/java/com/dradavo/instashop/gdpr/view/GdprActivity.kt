/*
 * Sets the translated title on the bound toolbar, makes its back button finish the activity, and
 * places GDPRFragment in the container under its TAG.
 */
package com.dradavo.instashop.gdpr.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityGdprBinding

/**
 * Personal data screen opened from the settings; hosts the GDPR consent fragment under a toolbar
 * whose back button closes it.
 */
class GdprActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGdprBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseApplication = application as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gdpr)
        binding.toolbar.titleText.text = baseApplication.getTransForThisKey("settings_personal_data")
        binding.toolbar.backButton.setOnClickListener { finish() }
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and a new replace would discard it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, GDPRFragment(), GDPRFragment.TAG)
                .commit()
        }
    }
}
