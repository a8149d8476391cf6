/*
 * Shows a screen built from a shared toolbar layout, with a translated title and a back button,
 * and places SettingsFragment in its container. The title and back button lookups use safe calls,
 * so a layout without either view still works.
 */
package com.dradavo.instashop.settings.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R

/**
 * Hosts SettingsFragment under a basic toolbar titled with the account menu's settings label.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_container)
        val baseApplication = applicationContext as BaseApplication
        findViewById<TextView>(R.id.titleText)?.text = baseApplication.translate("account_settings")
        findViewById<View>(R.id.backButton)?.setOnClickListener { onBackPressed() }
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores the existing one, and replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SettingsFragment()).commit()
        }
    }
}
