/*
 * Sets up the custom selections screen: onCreate binds the layout and makes the toolbar back
 * button finish the activity. Only on a first creation does it place a new
 * CustomSelectionsFragment in the container. On a recreation the fragment manager restores the
 * fragment it already held, so the extras are read just once. Every onResume passes the screen
 * name to BaseApplication.trackScreenView.
 */
package com.dradavo.instashop.customSelections.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityCustomSelectionsBinding

/**
 * Hosts the list of one product's custom selections in the cart; the client key and product id
 * extras the cart puts are handed on to the fragment.
 */
class CustomSelectionsActivity : AppCompatActivity() {

    private lateinit var baseApplication: BaseApplication
    private lateinit var binding: ActivityCustomSelectionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = application as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_selections)
        binding.toolbar.backButton.setOnClickListener { finish() }
        if (savedInstanceState == null) {
            // A missing client key extra arrives as -1 and a missing product id as null, and both
            // reach newInstance unchanged.
            val fragment = CustomSelectionsFragment.newInstance(
                intent.getLongExtra("com.dradavo.instashop.clientKey", -1L),
                intent.getStringExtra("com.dradavo.instashop.CustomSelectionsActivity.selectedProductID")
            )
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        baseApplication.trackScreenView("CustomSelectionsActivity", this, null)
    }
}
