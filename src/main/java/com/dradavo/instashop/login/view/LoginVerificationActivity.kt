/*
 * Shows the confirmation-code step of login for a phone number passed in through extras. newIntent
 * packs the user id, the phone parts, the full number and the drop-the-pin flag. onCreate binds
 * the layout, titles the header with that number and hands every extra to
 * LoginVerificationFragment in body_container. onResume logs the screen view and registers the
 * activity with BaseApplication.
 */
package com.dradavo.instashop.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.PreferencesHelper
import com.dradavo.instashop.databinding.LoginVerificationBinding

class LoginVerificationActivity : BaseActivity() {

    private lateinit var binding: LoginVerificationBinding
    private lateinit var baseApplication: BaseApplication

    /**
     * Show the verification fragment
     */
    private fun showVerificationFragment() {
        val userId = intent.getStringExtra("userID")
        val phonePrefix = intent.getStringExtra("phonePrefix")
        val phoneSuffix = intent.getStringExtra("phoneSuffix")
        val phoneNumber = intent.getStringExtra("phoneNumber")
        // These keys must match the ones newIntent writes; a missing string extra arrives as null
        // and a missing flag as false.
        val dropThePin = intent.getBooleanExtra("com.dradavo.instashop.dropThePin", false)

        val fragment = LoginVerificationFragment.newInstance(userId, phonePrefix, phoneSuffix, phoneNumber, dropThePin)

        supportFragmentManager.beginTransaction()
            .replace(R.id.body_container, fragment)
            .commit()
    }

    private fun setupViews() {
        // The header shows the raw phone number unless the Arabic branch below replaces it.
        binding.header.titleText.text = intent?.getStringExtra("phoneNumber")
        binding.header.header.setBackgroundResource(R.color.colorSecondary)

        val activity = this
        binding.header.startImageButton.setOnClickListener(View.OnClickListener { view -> goBack(activity, view) })

        val applicationContext: Context = this.application.applicationContext
        // If either the preferences object or the language tag is missing, the title stays
        // unchanged.
        PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", applicationContext)
            ?.let { preferences ->
                preferences.getString("currentDisplayLangTag", null)
                    ?.let { displayLanguageCode ->
                        if (displayLanguageCode == "ar") {
                            // For the ar display language every plus sign becomes 00, so a title
                            // of +12345 reads 0012345.
                            binding.header.titleText.setText(
                                intent?.getStringExtra("phoneNumber")?.replace("+", "00")
                            )
                        }
                    }
            }


    }

    private fun goBack(activity: LoginVerificationActivity, view: View) {
        activity.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set here so that onResume can use it for analytics and registration.
        baseApplication = application as BaseApplication

        binding = DataBindingUtil.setContentView(this, R.layout.login_verification)
        setupViews()
        showVerificationFragment()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(baseApplication, "login_confirmation_code")

        baseApplication.setCurrentActivity("LoginVerificationActivity", this, null)
    }

    companion object {
        /**
         * Builds the launch intent; the dropThePin key is the same one LoginActivity reads.
         */
        fun newIntent(
            context: Context,
            userID: String?, phonePrefix: String?, phoneSuffix: String?, phoneNumber: String?,
            dropThePin: Boolean
        ): Intent {
            return Intent(context, LoginVerificationActivity::class.java).apply {
                putExtra("userID", userID)
                putExtra("phonePrefix", phonePrefix)
                putExtra("phoneSuffix", phoneSuffix)
                putExtra("phoneNumber", phoneNumber)
                putExtra("com.dradavo.instashop.dropThePin", dropThePin)
            }
        }
    }
}
