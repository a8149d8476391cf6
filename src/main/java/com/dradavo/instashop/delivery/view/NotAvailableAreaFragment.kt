/*
 * Shows a screen saying the user's delivery area is not served and lets them ask for coverage by
 * leaving an email. newInstance stores the business type and delivery details in the fragment
 * arguments, and onCreateView reads them back while filling the translated texts. The vote button
 * opens a dialog that holds a request form and a hidden success panel. A valid email is saved;
 * when the delivery details carry a locality, a request also goes through GenericRepository, and
 * then the form slides out and the success panel slides in. The OK button closes the dialog and
 * navigates back, and onResume logs a screen view and records a trace.
 */
package com.dradavo.instashop.delivery.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentNotAvailableAreaBinding
import com.dradavo.instashop.extensions.hideFragmentKeyboard
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.EventManager
import java.util.Locale

class NotAvailableAreaFragment : Fragment() {

    private var businessType: String = ""
    private lateinit var binding: FragmentNotAvailableAreaBinding
    private lateinit var baseApplication: BaseApplication
    private var deliveryDetails: DeliveryDetails? = null
    private var parentCallbacks: ParentCallbacks? = null
    companion object {
        /**
         * The argument keys must match the ones read in onCreateView. A null businessType is read
         * back as "", and null details stay null.
         */
        fun newInstance(businessType: String?, locationDetails : DeliveryDetails?): NotAvailableAreaFragment {
            val args = Bundle()
            args.putString("businessType", businessType)
            args.putParcelable("currentDeliveryDetails", locationDetails)
            val fragment =
                NotAvailableAreaFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host so this fragment can set the toolbar title and its back flag.
     */
    interface ParentCallbacks {
        fun setToolbarTitle(text: String, canGoBack: Boolean?)
    }

    /**
     * Call this before onCreateView runs, because the title is set only there. With no callback
     * set, the title is skipped.
     */
    fun setParentCallbacks(callbacks: ParentCallbacks) {
        parentCallbacks = callbacks
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_not_available_area, container, false)
        // baseApplication is lateinit and assigned only here, so the dialog and onResume depend on
        // the view having been created first.
        baseApplication = requireContext().applicationContext as BaseApplication
        businessType = arguments?.getString("businessType") ?: ""
        deliveryDetails = arguments?.getParcelable("currentDeliveryDetails")
        parentCallbacks?.setToolbarTitle(baseApplication!!.getTransForThisKey("mapView_screen_title"), true)

        binding.secondText.text = baseApplication!!.getTransForThisKey("vote_screen_title")
        binding.firstText.text = baseApplication!!.getTransForThisKey("vote_screen_details")
        val voteButtonTitle = baseApplication!!.getTransForThisKey("vote_button_title")
        // The vote button label is shown with diacritics removed, unlike the other texts.
        binding.button.text = voteButtonTitle.removeDiacritics()
        binding.button.setOnClickListener { onVoteButtonClick() }
        return binding.root
    }

    private fun onVoteButtonClick() {
        showRequestDialog()
    }

    private fun showRequestDialog() {
        // When the fragment is not attached, no dialog is built.
        val activity = activity ?: return
        val dialog = Dialog(activity)
        // A transparent window background means only the inflated layout is drawn.
        if (dialog.window != null)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_location_request)
        val requestInfo = dialog.requireViewById<RelativeLayout>(R.id.requestInfo)
        val successView = dialog.requireViewById<RelativeLayout>(R.id.successView)
        val cancelButton = dialog.requireViewById<ImageView>(R.id.cancelButton)
        val submitButton = dialog.requireViewById<Button>(R.id.submitButton)
        val titleTextView = dialog.requireViewById<TextView>(R.id.title)
        val messageTextView = dialog.requireViewById<TextView>(R.id.message)
        val successTitle = dialog.requireViewById<TextView>(R.id.successTitle)
        val successMessage = dialog.requireViewById<TextView>(R.id.successMessage)
        val okButton = dialog.requireViewById<Button>(R.id.okButton)
        val emailInput: EditText = dialog.requireViewById(R.id.emailInput)
        // The "%type%" placeholder takes the lowercased translation of "Area". For example, a
        // template "Thanks for your %type% request" with "Area" translated as "Area" becomes
        // "Thanks for your area request".
        successTitle.text =
            baseApplication!!.getTransForThisKey("Tower_request_successTitle").replace("%type%", baseApplication!!.getTransForThisKey("Area").lowercase(Locale.getDefault()))
        successMessage.text =
            baseApplication!!.getTransForThisKey("Tower_request_successMessage").replace("%type%", baseApplication!!.getTransForThisKey("Area").lowercase(Locale.getDefault()))
        okButton.text = baseApplication!!.getTransForThisKey("CloseBtn")
        submitButton.text = baseApplication!!.getTransForThisKey("Send")
        titleTextView.text = baseApplication!!.getTransForThisKey("location_request_title")
        messageTextView.text = baseApplication!!.getTransForThisKey("location_request_message")
        // Prefills the field with the stored unverified email when a loaded user has one.
        if (LoginRepository(baseApplication).loadUser()?.unverifiedEmail != null) {
            emailInput.setText(LoginRepository(baseApplication).loadUser()?.unverifiedEmail)
        }
        emailInput.hint = baseApplication!!.getTransForThisKey("Email_address")

        try {
            dialog.show()
        } catch (e: Exception) {
        }

        cancelButton.setOnClickListener { dialog.dismiss() }
        okButton.setOnClickListener {
            dialog.dismiss()
            activity.onBackPressed()
        }
        submitButton.setOnClickListener {
            // An empty or invalid address shakes the field for 500 ms and leaves the dialog open,
            // so the user can correct it.
            if (emailInput.text.toString() == "") {
                YoYo.with(Techniques.Shake).duration(500).playOn(emailInput)
            } else if (!baseApplication!!.isValidEmail(emailInput.text.toString())) {
                YoYo.with(Techniques.Shake).duration(500).playOn(emailInput)
            } else {
                if (emailInput.text.toString() == "") {
                    dialog.dismiss()
                    return@setOnClickListener
                }

                // The email is saved before the locality check, so it is stored even when no tower
                // request is sent.
                LoginRepository(baseApplication).saveEmail(
                    emailInput.text.toString(), NotAvailableAreaFragment::class.java.simpleName
                )
                // Without a locality, the success panel is shown directly and no request is sent.
                if (deliveryDetails?.locationInfo?.locality == null) {
                    switchSteps(requestInfo, successView)
                    return@setOnClickListener
                }
                // The success panel appears only when submitTowerRequest invokes this callback.
                // The Location is built from latitude and longitude that may be null.
                GenericRepository(baseApplication!!).submitTowerRequest(deliveryDetails?.locationInfo?.locality!!,
                    NotAvailableAreaFragment::class.java.simpleName,
                    mutableListOf(emailInput.text.toString()), Location(deliveryDetails?.location?.latitude, deliveryDetails?.location?.longitude) ,
                    deliveryDetails?.locationInfo, businessType){
                    switchSteps(requestInfo, successView)
                }
            }
        }
    }

    /**
     * The slide-out and slide-in both last 500 ms. successView is made visible before its slide-in
     * so the animation can be seen.
     */
    private fun switchSteps(requestInfo: RelativeLayout, successView: RelativeLayout) {
        YoYo.with(Techniques.SlideOutLeft).duration(500)
            .playOn(requestInfo)
        successView.visibility = View.VISIBLE
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(successView)
        hideFragmentKeyboard()
        // After the same 500 ms, the form is set to GONE so it stops taking layout space once it
        // has slid away.
        Handler(Looper.getMainLooper()).postDelayed({
            hideStep(
                requestInfo
            )
        }, 500)
    }

    private fun hideStep(requestInfo: RelativeLayout) {
        requestInfo.visibility = View.GONE
    }

    /**
     * Uses the baseApplication assigned in onCreateView, which runs before onResume in the
     * fragment lifecycle.
     */
    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "not_available_area")
        baseApplication.recordTrace(NotAvailableAreaFragment::class.java.simpleName, activity, null)
    }
}
