package com.dradavo.instashop.personalDetails.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dradavo.instashop.R

/**
 * Hosts PersonalDetailsFragment under a basic toolbar; the fragment sets the title and finishes
 * this activity once the details are saved.
 */
class PersonalDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_container)
        findViewById<View>(R.id.backButton)?.setOnClickListener { onBackPressed() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, PersonalDetailsFragment()).commit()
        }
    }

    fun setToolbarTitle(title: String?) {
        findViewById<TextView>(R.id.titleText)?.text = title
    }
}
