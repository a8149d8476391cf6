/*
 * Drives a two-step intro: a welcome page, then, after the first tap, the same views relabelled
 * and animated into a location page while location permission is requested through the parent's
 * PermissionDelegate. The locationPageShown flag is the only step state; click handling and the
 * screen name logged on each resume both branch on it. The parent must call setParentCallbacks
 * before the view is created, because onCreateView reads the LocationProviderManager once. A grant
 * starts location updates, destroying the fragment stops them, and a tap on the second page hands
 * control back through proceed.
 */
package com.dradavo.instashop.splash.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentAppIntroBinding
import com.dradavo.instashop.delegates.permissions.PermissionAction
import com.dradavo.instashop.delegates.permissions.PermissionDelegate
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.location.LocationProviderManager

class AppIntroFragment : Fragment() {

    /** Callbacks implemented by the parent */
    interface ParentCallbacks {
        fun proceed()
        fun getPermissionDelegate(): PermissionDelegate?
        fun getLocationProviderManager(): LocationProviderManager?
    }

    /** Companion object for constants */
    companion object {
        private const val BASE_REQUEST_CODE = 1337
        /**
         * Equals 1337 + 3 = 1340 and is the request code sent with the location PermissionAction.
         */
        private const val PERMISSION_REQUEST_CODE = BASE_REQUEST_CODE + 3
    }

    /** Binding instance for the fragment layout */
    private lateinit var binding: FragmentAppIntroBinding

    /** Array of required permissions for location services */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /** Parent callbacks instance */
    private var callbacks: ParentCallbacks? = null

    /** Flag to track if location permission page is shown */
    private var locationPageShown = false

    /** Instance of the base application */
    private lateinit var baseApplication: BaseApplication

    /** Location provider manager instance for location updates */
    private var locationManager: LocationProviderManager? = null

    /** Returns the list of required permissions */
    fun getPermissions() = permissions

    /** Sets the parent callbacks for handling permissions and navigation */
    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        callbacks = parentCallbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_app_intro, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication
        // Read only once here, so callbacks set after view creation never supply a manager; a null
        // manager turns the grant and destroy handling into no-ops.
        locationManager = callbacks?.getLocationProviderManager()
        setupWelcomeScreen()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startLocationUpdates in the grant callback so updates do not outlive the
        // fragment; does nothing if no manager was provided.
        locationManager?.stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Names the screen by the current step: before the first tap it logs the first name,
        // afterwards the second.
        EventManager.logScreenView(
            baseApplication,
            if (locationPageShown) "location_access" else "push_permission"
        )
        baseApplication.recordTrace(AppIntroFragment::class.java.simpleName, activity, null)
    }

    /** Handles the next button click action */
    private fun handleNextAction() {
        // The first tap (flag false) moves to the permission page; every later tap calls proceed,
        // so the parent decides what follows. With no callbacks set, later taps do nothing.
        if (locationPageShown) {
            callbacks?.proceed()
        } else {
            showPushRequest()
        }
    }

    /** Shows the push notification request screen */
    private fun showPushRequest() {
        EventManager.logScreenView(baseApplication, "location_access")
        playEntryAnimations()
        binding.descriptionText.text = baseApplication.translate("Push_request_title")
        binding.titleText.text = baseApplication.translate("Push_request_message")
        binding.skipButton.text = baseApplication.translate("Next")
        binding.logoImage.setImageResource(R.drawable.point_green_illustration)
        // Set before the request so onResume and the next tap already treat this as the second
        // page even if the permission dialog pauses the fragment.
        locationPageShown = true
        requestLocationPermission()
    }

    /** Initiates location permission request flow */
    private fun requestLocationPermission() {
        // If the parent has no delegate, this call is skipped and no permission is requested, yet
        // the next tap still proceeds.
        callbacks?.getPermissionDelegate()?.requestPermissions(object : PermissionAction {
            override val permissions: Array<String> = this@AppIntroFragment.permissions
            override val requestCode = PERMISSION_REQUEST_CODE
            // Only a grant has an effect; rationale and denial leave the page as it is, and the
            // user moves on with another tap.
            override fun onPermissionGranted() {
                locationManager?.startLocationUpdates()
            }
            override fun onShowRationale() {}
            override fun onPermissionDenied() {}
        })
    }

    /** Sets up the welcome screen UI */
    private fun setupWelcomeScreen() {
        binding.descriptionText.text = baseApplication.translate("Welcome_instashop")
        binding.titleText.text = baseApplication.translate("Location_services_permission")
        binding.skipButton.text = baseApplication.translate("Next")
        // The whole root layout and the button share one handler, so a tap anywhere advances the
        // step.
        binding.rootLayout.setOnClickListener { onLaterClicked(it) }
        binding.skipButton.setOnClickListener { onNextButtonClicked(it) }
    }

    /** Handles a click on the root layout */
    private fun onLaterClicked(it: View) {
        handleNextAction()
    }

    /** Handles the "Next" button click */
    private fun onNextButtonClicked(it: View) {
        handleNextAction()
    }

    /** Plays slide-in animations for UI elements */
    private fun playEntryAnimations() {
        // All four views start together and slide in over 500 ms.
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(binding.descriptionText)
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(binding.titleText)
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(binding.skipButton)
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(binding.logoImage)
    }
}
