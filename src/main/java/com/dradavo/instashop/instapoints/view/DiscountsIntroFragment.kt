/*
 * Shows an intro screen for discounts, filling its texts from translations and the stored generic
 * data, and offers two ways out. The login action goes through launchLogin to the activity
 * launcher, and onLoginResult then finishes the host activity with RESULT_OK only when login
 * succeeded. Continue starts DiscountsActivity and finishes the host instead. onCreateView must
 * assign baseApplication before bindViews runs, because every text and the formatted amount are
 * read through it.
 */
package com.dradavo.instashop.instapoints.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.FragmentDiscountsIntroBinding
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.login.LoginActivity
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils

class DiscountsIntroFragment : Fragment() {
    private lateinit var binding: FragmentDiscountsIntroBinding
    private lateinit var baseApplication: BaseApplication
    
    // Parent callbacks interface to notify the host
    interface ParentCallbacks {
        fun setTitle(titleKey: String)
    }

    private var parentCallbacks: ParentCallbacks? = null
    
    /**
     * Call this before the view is created: bindViews reports the title only once, during
     * onCreateView, so callbacks set later never receive it.
     */
    fun setParentCallbacks(callbacks: ParentCallbacks) {
        this.parentCallbacks = callbacks
    }

    // ActivityResultLauncher for login
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onLoginResult(result)
    }

    private fun onLoginClicked() {
        launchLogin()
    }

    /**
     * The host activity is finished right after DiscountsActivity starts, so going back from the
     * discounts screen does not land on this intro again.
     */
    private fun onContinueClicked() {
        // Navigate to DiscountsActivity
        val intent = Intent(requireActivity(), DiscountsActivity::class.java)
        startActivity(intent)
        requireActivity().finish()
    }

    private fun launchLogin() {
        // Navigate to LoginActivity using the launcher
        val intent = Intent(activity, LoginActivity::class.java)
        // The launcher is registered while the fragment is constructed, as the activity-result API
        // requires registration before the fragment starts; launching it routes LoginActivity's
        // result to onLoginResult.
        activityLauncher.launch(intent)
    }

    /**
     * Any other result code, such as RESULT_CANCELED when the user backs out of login, leaves this
     * screen open so they can retry or continue.
     */
    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // If login is successful, close this screen and report success
            // The result is set before finish(), which hands it to the caller; both steps apply
            // only on a successful login.
            activity?.setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    private fun bindViews() {
        arguments?.getBoolean("showDiscountsLanding")
        
        // Setup content visibility
        binding.contentLayout.visibility = if (baseApplication.shouldShowLogin()) View.VISIBLE else View.GONE
        
        // Setup login button
        binding.layoutInfoView.actionText.visibility = View.VISIBLE
        // The login action is always made visible and clickable here, whereas the content layout's
        // visibility depends on shouldShowLogin.
        binding.layoutInfoView.actionText.setOnClickListener { onLoginClicked() }
        
        // Setup subtitle text
        binding.layoutInfoView.titleText.text = baseApplication.translate("instapoints_tutorial_phone_required")
        
        // Setup login button text
        binding.layoutInfoView.actionText.text = baseApplication.translate("instapoints_tutorial_loginBtnTitle")
        // Nothing reaches the host when no callbacks were set beforehand.
        parentCallbacks?.setTitle("discounts_intro_title")
        binding.thirdDetailText.text = baseApplication.translate("discounts_intro_what_title") // Set the title field
        
        // Setup continue button
        val continueBtnTitle = baseApplication.translate("generic_continue_btnTitle")
        binding.button.text = continueBtnTitle.removeDiacritics()
        binding.button.setOnClickListener { onContinueClicked() }
        
        // Setup the "what" section
        val loginRepository = LoginRepository(baseApplication)
        binding.firstDetailText.text = baseApplication.translate("discounts_intro_what_text")
        
        // Format the amount with the generic data's currency
        val genericData = loginRepository.loadGenericData()
        // The decimals count is only read once a multiplier exists, and both are needed to format;
        // for example, a multiplier of 5 with decimals 2 sends roundPrice(5.0), the currency and 2
        // to formatCurrency.
        val amountValue = genericData?.instapointsMultiplier?.toDouble()
        val decimalsValue = if (amountValue != null) genericData?.decimals?.toInt() else null
        val formattedAmount = if (amountValue != null && decimalsValue != null) {
            KotlinUtils.formatCurrency(
                baseApplication.roundPrice(amountValue),
                loginRepository.loadGenericData()?.currency,
                decimalsValue
            )
        } else null
        // The %amount% placeholder inside the translated subtitle is replaced with the amount
        // formatted above.
        binding.secondDetailText.text = baseApplication.translate("discounts_intro_what_subtitle")
            .replace("%amount%", formattedAmount.toString())
        
        // Setup the "how" section
        binding.subtitleText.text = baseApplication.translate("discounts_intro_how_title")
        // The {{apply_discount_btnTitle}} placeholder in the tutorial text is filled with that
        // key's own translation, so the text names the apply-discount button.
        binding.titleText.text = baseApplication.translate("instapoints_tutorial_text_b")
            .replace("{{apply_discount_btnTitle}}", baseApplication.translate("apply_discount_btnTitle"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the binding
        binding = FragmentDiscountsIntroBinding.inflate(inflater, container, false)

        // Must be assigned before bindViews, which reads every translation and the generic data
        // through it; each new view runs bindViews again.
        baseApplication = requireContext().applicationContext as BaseApplication

        bindViews()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another view.
        EventManager.logScreenView(baseApplication, "discounts_intro")
    }

    companion object {
        /**
         * Both null and false store false under showDiscountsLanding; only true stores true.
         */
        fun newInstance(showDiscountsLanding: Boolean?): DiscountsIntroFragment {
            val fragment = DiscountsIntroFragment()
            val args = Bundle()
            args.putBoolean("showDiscountsLanding", showDiscountsLanding == true)
            fragment.arguments = args
            return fragment
        }
    }
}
