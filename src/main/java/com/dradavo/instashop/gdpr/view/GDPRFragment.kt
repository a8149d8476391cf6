package com.dradavo.instashop.gdpr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.GdprFragmentBinding
import com.dradavo.instashop.gdpr.viewModel.GDPRViewModel
import com.dradavo.instashop.gdpr.viewModel.PrefName
import com.dradavo.instashop.utils.DataStateEvents

/**
 * The GDPR consent screen as a fragment; its tag names the consent update in the logs. It shows the
 * server's data notes and the push and email consents, each box sending its own change.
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
        return binding.root
    }
}
