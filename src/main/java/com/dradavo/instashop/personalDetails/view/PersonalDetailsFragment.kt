/*
 * Builds the personal-details form from its binding and wires it to a fragment-scoped
 * PersonalDetailsViewModel. The view model's LiveData fill the fields and the toolbar title, and
 * three flag LiveData drive the button, the activity result and finishing. A tap on the action
 * button copies the two editable fields into the view model before asking it to save. Each flag
 * observer acts only on true and then calls the view model's matching clear method, so the same
 * flag is not handled twice.
 */
package com.dradavo.instashop.personalDetails.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.FragmentPersonalDetailsBinding
import com.dradavo.instashop.personalDetails.viewModel.PersonalDetailsViewModel

/**
 * The personal-details form: full name and e-mail can be edited; the phone prefix and number are
 * shown locked. Saving stores name and e-mail and closes the screen with RESULT_OK.
 */
class PersonalDetailsFragment : Fragment() {

    private lateinit var binding: FragmentPersonalDetailsBinding
    private lateinit var viewModel: PersonalDetailsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPersonalDetailsBinding.inflate(inflater, container, false)
        // Scoped to this fragment, not to the host activity.
        viewModel = ViewModelProvider(this).get(PersonalDetailsViewModel::class.java)
        val baseApplication = requireContext().applicationContext as BaseApplication

        binding.firstInputLayout.hint = baseApplication.translate("user_name")
        binding.secondInputLayout.hint = baseApplication.translate("email_address")
        binding.fourthInputLayout.hint = baseApplication.translate("delivery_details_phone_number")
        // The prefix field and the locked number field are filled by the observers below but
        // cannot be edited.
        binding.thirdEditText.isEnabled = false
        binding.lockedEditText.isEnabled = false
        binding.actionButton.text = baseApplication.translate("save")

        // The title reaches the toolbar only when the host is PersonalDetailsActivity; any other
        // host leaves it unset.
        viewModel.titleLiveData.observe(viewLifecycleOwner) { (activity as? PersonalDetailsActivity)?.setToolbarTitle(it) }
        viewModel.usernameLiveData.observe(viewLifecycleOwner) { binding.firstEditText.setText(it) }
        viewModel.emailLiveData.observe(viewLifecycleOwner) { binding.secondEditText.setText(it) }
        viewModel.prefixLiveData.observe(viewLifecycleOwner) { binding.thirdEditText.setText(it) }
        viewModel.suffixLiveData.observe(viewLifecycleOwner) { binding.lockedEditText.setText(it) }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                binding.actionButton.isEnabled = false
                viewModel.clearLoading()
            }
        }
        viewModel.saveSuccessLiveData.observe(viewLifecycleOwner) { saved ->
            if (saved == true) {
                activity?.setResult(Activity.RESULT_OK)
                viewModel.clearSaveSuccess()
            }
        }
        viewModel.finishLiveData.observe(viewLifecycleOwner) { finish ->
            if (finish == true) {
                // The event is cleared first, while the activity and its view model are still in
                // place, and only then is the activity finished.
                viewModel.clearFinishEvent()
                activity?.finish()
            }
        }

        binding.actionButton.setOnClickListener {
            // A null text becomes an empty string, so saveUserInfo always receives both values.
            viewModel.setUsername(binding.firstEditText.text?.toString() ?: "")
            viewModel.setEmail(binding.secondEditText.text?.toString() ?: "")
            viewModel.saveUserInfo()
        }
        return binding.root
    }
}
