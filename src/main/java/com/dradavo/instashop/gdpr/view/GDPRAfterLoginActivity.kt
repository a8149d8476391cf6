/*
 * Full-screen prompt asking whether the user wants deals and offers. It sends the answer to
 * GDPRAfterLoginViewModel and closes once the update succeeds. onCreate fills the texts from
 * application translations, applies the red theme when the "RedTheme" extra is set, wires the
 * buttons, and starts observing the view model's status. handleEvents shows or hides the shared
 * loader for each state. The back key never dismisses the screen, so the user must pick an answer.
 */
package com.dradavo.instashop.gdpr.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityGdprafterLoginBinding
import com.dradavo.instashop.gdpr.viewModel.GDPRAfterLoginViewModel
import com.dradavo.instashop.utils.DataStateEvents
import com.dradavo.instashop.utils.EventManager
import com.synnapps.carouselview.R as CarouselViewR
import timber.log.Timber

class GDPRAfterLoginActivity : AppCompatActivity() {
    companion object {
    }

    /**
     * Activity-scoped through viewModels(), so the instance and its status LiveData survive
     * configuration changes.
     */
    private val viewModel: GDPRAfterLoginViewModel by viewModels()
    /**
     * Assigned at the start of onCreate; handleEvents and onResume rely on it being set by then.
     */
    private lateinit var baseApplication: BaseApplication
    private lateinit var binding: ActivityGdprafterLoginBinding

    /**
     * Only recolours views, so it must run after binding is inflated in onCreate.
     */
    private fun applyRedTheme() {
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        binding.bodyText.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.logoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.splash_logo))
        binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        binding.primaryButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        binding.primaryButton.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.secondaryButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding.secondaryButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        binding.primaryButton.strokeColor = ContextCompat.getColorStateList(this, R.color.colorAccent)
        binding.secondaryButton.elevation = 0f
    }

    /**
     * Wired to secondaryButton, which shows the "yes" text, so "yes" is on the secondary button.
     */
    private fun onYesClick(view: View?) {
        viewModel.updateUserPreferences(true)
    }

    /**
     * Wired to primaryButton, which carries the "no" text.
     */
    private fun onNoClick(view: View?) {
        viewModel.updateUserPreferences(false)
    }

    private fun observeViewModel() {
        viewModel.status.observe(this) { event: DataStateEvents<*>? -> handleEvents(event) }
    }

    /**
     * On Failure the loader hides but the screen stays open, so the user can answer again. On
     * Success it hides the loader and finishes. Null or any other event is ignored.
     */
    private fun handleEvents(event: DataStateEvents<*>?) {
        when (event) {
            is DataStateEvents.Failure -> {
                baseApplication.hideLoader()
                Timber.tag(GDPRFragment.TAG).d("update prefs Failure")
            }
            DataStateEvents.Loading -> {
                baseApplication.showLoader(this, false)
                Timber.tag(GDPRFragment.TAG).d("update prefs loading")
            }
            is DataStateEvents.Success<*> -> {
                baseApplication.hideLoader()
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * super is not called, so back never closes the screen; both buttons shake for 1000 ms
     * instead.
     */
    override fun onBackPressed() {
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .playOn(binding.secondaryButton)
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .playOn(binding.primaryButton)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = applicationContext as BaseApplication
        // Defaults to false when the intent lacks the extra, leaving the layout's own colours.
        val red = intent.getBooleanExtra("RedTheme", false)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gdprafter_login)
        // Lets the binding observe LiveData for this activity's lifecycle.
        binding.lifecycleOwner = this
        // Welcome text joins the translated greeting with app_name, taken from the carousel
        // library's R alias.
        binding.bodyText.text = "${baseApplication.getTranslation("gdpr_welcome_to")} ${resources.getString(CarouselViewR.string.app_name)}"
        binding.subtitleText.text = baseApplication.getTranslation("gdpr_deals_n_offers")
        binding.titleText.text = baseApplication.getTranslation("gdpr_deals_n_offers_description")
        binding.secondaryButton.text = baseApplication.getTranslation("gdpr_yes_i_want")
        binding.primaryButton.text = baseApplication.getTranslation("gdpr_no_i_dont_want")
        // Applied after the texts are set; it changes only colours and the logo.
        if (red) applyRedTheme()
        binding.secondaryButton.setOnClickListener { view -> onYesClick(view) }
        binding.primaryButton.setOnClickListener { view -> onNoClick(view) }

        // Started last, so every view and baseApplication are ready before the first event
        // arrives.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs another screen view and trace.
        EventManager.logScreenView(baseApplication, "personal_data_gdpr")
        baseApplication.recordTrace(GDPRAfterLoginActivity::class.java.name, this, null)
    }
}
