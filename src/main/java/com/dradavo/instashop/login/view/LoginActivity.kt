/*
 * Hosts the phone-number login screen. onCreate reads the drop-the-pin flag from the launching
 * intent, inflates the layout through data binding, fills the header and places LoginInputFragment
 * in body_container with that flag. onResume logs the screen view and registers this activity with
 * BaseApplication.
 */
package com.dradavo.instashop.login.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.databinding.LoginBinding

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: LoginBinding

    private lateinit var baseApplication: BaseApplication
    /**
     * Stays false unless onCreate finds the intent extra, and is passed unchanged to the input
     * fragment.
     */
    private var dropThePin: Boolean? = false


    /**
     * Show the login fragment
     */
    private fun showLoginFragment() {
        val fragment = LoginInputFragment.newInstance(dropThePin)
        supportFragmentManager.beginTransaction()
            .replace(R.id.body_container, fragment)
            .commit()
    }

    private fun setupViews() {
        binding.header.titleText.text = baseApplication.getLocalizedString("delivery_details_phone_number")
        binding.header.header.setBackgroundResource(R.color.colorSecondary)

        val activity = this
        binding.header.startImageButton.setOnClickListener(View.OnClickListener { view -> goBack(activity, view) })


    }

    private fun goBack(activity: LoginActivity, view: View) {
        activity.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dropThePin = intent.getBooleanExtra("com.dradavo.instashop.dropThePin", false)

        // Must be assigned before setupViews, which reads the localized title from it, and before
        // onResume uses it.
        baseApplication = application as BaseApplication

        binding = DataBindingUtil.setContentView(this, R.layout.login)
        setupViews()
        // Runs after setupViews so the header is ready; replace swaps out any fragment already in
        // body_container.
        showLoginFragment()

    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(baseApplication, "login_number_input")

        baseApplication.setCurrentActivity("LoginActivity", this, null)
    }
}
