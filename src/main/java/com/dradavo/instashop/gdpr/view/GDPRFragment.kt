package com.dradavo.instashop.gdpr.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.GdprFragmentBinding
import com.dradavo.instashop.gdpr.viewModel.GDPRViewModel
import com.dradavo.instashop.gdpr.viewModel.PrefName
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.utils.DataStateEvents

/**
 * The GDPR consent screen as a fragment; its tag names the consent update in the logs. It shows the
 * server's data notes and the push and email consents, each box sending its own change, and the
 * link that deletes the account once the user confirms; then the app starts over as a new user.
 */
class GDPRFragment : Fragment() {
    companion object {
        val TAG: String = GDPRFragment::class.java.simpleName
    }

    private val viewModel: GDPRViewModel by viewModels()
    private lateinit var binding: GdprFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val baseApplication = requireContext().applicationContext as BaseApplication
        binding = DataBindingUtil.inflate(inflater, R.layout.gdpr_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.checkBoxOne.text = baseApplication.getTransForThisKey("gdpr_push_consent")
        binding.checkBoxTwo.text = baseApplication.getTransForThisKey("gdpr_email_consent")
        viewModel.notes.observe(viewLifecycleOwner) { event ->
            if (event is DataStateEvents.Success) binding.textThree.text = HtmlCompat.fromHtml(event.data, 0)
        }
        viewModel.pushConsent.observe(viewLifecycleOwner) { binding.checkBoxOne.isChecked = it }
        viewModel.emailConsent.observe(viewLifecycleOwner) { binding.checkBoxTwo.isChecked = it }
        // Only a tap sends a change, not the boxes set from the stored user.
        binding.checkBoxOne.setOnClickListener { viewModel.updateUserPreferences(PrefName.PUSH_CONSENT, binding.checkBoxOne.isChecked) }
        binding.checkBoxTwo.setOnClickListener { viewModel.updateUserPreferences(PrefName.EMAIL_CONSENT, binding.checkBoxTwo.isChecked) }
        binding.textTwo.text = baseApplication.getTransForThisKey("gdpr_delete_account")
        binding.textTwo.setOnClickListener { confirmDeletion(baseApplication) }
        viewModel.deleteStatus.observe(viewLifecycleOwner) { event ->
            if (event is DataStateEvents.Success) startOver()
            if (event is DataStateEvents.Failure) baseApplication.showErrorMessage(event.errorMessage, activity)
        }
        return binding.root
    }

    private fun confirmDeletion(baseApplication: BaseApplication) {
        AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
            .setMessage(baseApplication.getTransForThisKey("gdpr_delete_account_warning"))
            .setPositiveButton(baseApplication.getTransForThisKey("Yes")) { _, _ -> viewModel.deleteUserAccountPermanently() }
            .setNegativeButton(baseApplication.getTransForThisKey("No"), null)
            .show()
    }

    /** As after a logout: the local user and settings go, and the splash starts a new task. */
    private fun startOver() {
        requireActivity().getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit().clear().apply()
        LoginRepository(requireActivity().application).clearLocalData()
        startActivity(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
