/*
 * The recipient form of a flower order, backed by a view model built from the order in the
 * fragment's arguments. The view model's live values fill the fields. On save, the form checks
 * three required fields, copies every field into the view model and asks it to save. The saved
 * order comes back through getFlowerOrder and goes to the host activity, which decides the next
 * screen. The sender's phone comes from a LoginActivity result rather than typing.
 */
package com.dradavo.instashop.delivery.view.flowers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentEditFlowerAddressDetailsBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.viewModel.flowers.EditFlowerAddressDetailsViewModel
import com.dradavo.instashop.delivery.viewModel.flowers.EditFlowerAddressDetailsViewModelFactory
import com.dradavo.instashop.extensions.scrollToChildView
import com.dradavo.instashop.extensions.validateNotEmpty
import com.dradavo.instashop.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout

/**
 * The flower order's recipient (name, phone, address, message) and the sender's phone and e-mail; saving hands the
 * order with its recipient details to FlowerDeliveryDetailsActivity.
 */
class EditFlowerAddressDetailsFragment : Fragment() {

    private lateinit var viewModel: EditFlowerAddressDetailsViewModel
    private lateinit var baseApplication: BaseApplication
    private lateinit var root: View

    /**
     * Registered as a property, so it exists before the fragment is created, as the Activity
     * Result API requires. A cancelled result or one without data changes nothing.
     */
    private val phoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            viewModel.setPhoneNumber(result.data?.getStringExtra("phoneNumber").toString())
            viewModel.setSuffix(result.data?.getStringExtra("suffix"))
            viewModel.savePhoneNumber()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = FragmentEditFlowerAddressDetailsBinding.inflate(inflater, container, false).root
        baseApplication = requireContext().applicationContext as BaseApplication
        // The order is null when the arguments hold none; the factory receives it as is.
        val factory = EditFlowerAddressDetailsViewModelFactory(baseApplication, arguments?.getParcelable(FLOWER_ORDER))
        viewModel = ViewModelProvider(this, factory)[EditFlowerAddressDetailsViewModel::class.java]
        // Both steps reach views through root, so root must be assigned first.
        observeViewModel()
        localizeViews()
        return root
    }

    /**
     * Both helpers assert the view exists, so a missing id throws here.
     */
    private fun input(id: Int) = root.findViewById<EditText>(id)!!

    private fun layout(id: Int) = root.findViewById<TextInputLayout>(id)!!

    private fun observeViewModel() {
        viewModel.getTitle().observe(viewLifecycleOwner) { (activity as? FlowerDeliveryDetailsActivity)?.onPlaceName(it, true) }
        // Each text observer skips null values, so a field keeps what was typed until the view
        // model has a value for it.
        viewModel.getPrimaryAddress().observe(viewLifecycleOwner) { it?.let { input(R.id.inputAptStreet).setText(it) } }
        viewModel.getSecondaryAddress().observe(viewLifecycleOwner) { it?.let { input(R.id.inputApt).setText(it) } }
        viewModel.getRecipientLastName().observe(viewLifecycleOwner) { it?.let { input(R.id.inputName).setText(it) } }
        viewModel.getRecipientFirstName().observe(viewLifecycleOwner) { it?.let { input(R.id.inputNote).setText(it) } }
        viewModel.getPhoneNumberText().observe(viewLifecycleOwner) { it?.let { input(R.id.phoneEditText).setText(it) } }
        viewModel.getEmailText().observe(viewLifecycleOwner) { it?.let { input(R.id.emailInput).setText(it) } }
        viewModel.getPhoneVisible().observe(viewLifecycleOwner) { visible ->
            visible?.let {
                // True shows the phone card and false removes it from the layout. The value is
                // then cleared through the view model, and null values are ignored.
                layout(R.id.phoneCard).visibility = if (it) View.VISIBLE else View.GONE
                viewModel.clearPhoneVisible()
            }
        }
        viewModel.getFlowerOrder().observe(viewLifecycleOwner) { order ->
            order?.let {
                (activity as? FlowerDeliveryDetailsActivity)?.onFlowerOrderSaved(it)
                viewModel.clearFlowerOrder()
            }
        }
    }

    private fun localizeViews() {
        layout(R.id.inputLayoutName).hint = baseApplication.translate("user_name")
        layout(R.id.inputLayoutPhone).hint = baseApplication.translate("delivery_details_phone_number")
        layout(R.id.inputLayoutAptStreet).hint = baseApplication.translate("address_editor_line_a")
        layout(R.id.inputLayoutApt).hint = baseApplication.translate("address_editor_line_b")
        layout(R.id.inputLayoutNote).hint = baseApplication.translate("address_instructions")
        layout(R.id.phoneCard).hint = baseApplication.translate("delivery_details_phone_number")
        layout(R.id.emailCard).hint = baseApplication.translate("email_address")
        // The sender's phone is not typed in: tapping it starts the login flow, as on the address form.
        input(R.id.phoneEditText).apply { isFocusable = false; isLongClickable = false; setOnClickListener { phoneLauncher.launch(Intent(activity, LoginActivity::class.java)) } }
        // Save runs onSaveClicked; its label, like the hints above, comes from translate.
        root.findViewById<Button>(R.id.saveButton)!!.apply {
            text = baseApplication.translate("save")
            setOnClickListener { onSaveClicked() }
        }
    }

    /** The recipient's name, phone and street are needed; checks stop at the first empty one, which shakes. */
    private fun onSaveClicked() {
        for (id in intArrayOf(R.id.inputLayoutName, R.id.inputLayoutPhone, R.id.inputLayoutAptStreet)) {
            if (layout(id).validateNotEmpty { animateInvalidView(it) }) return
        }
        viewModel.setRecipientUserName(input(R.id.inputName).text.toString())
        viewModel.setRecipientPhoneNumber(input(R.id.inputPhone).text.toString())
        viewModel.setStreetAddress(input(R.id.inputAptStreet).text.toString())
        viewModel.setApartment(input(R.id.inputApt).text.toString())
        viewModel.setDeliveryInstructions(input(R.id.inputNote).text.toString())
        // An empty e-mail field leaves the view model's e-mail unchanged by this save.
        if (!input(R.id.emailInput).text.isNullOrEmpty()) viewModel.setEmail(input(R.id.emailInput).text.toString())
        // Called after all the setters, so the save uses this form's values.
        viewModel.saveFlowerOrder()
    }

    private fun animateInvalidView(view: View) {
        YoYo.with(Techniques.Shake).duration(1000).playOn(view)
        // root must be the layout's ScrollView or this cast throws. The view is scrolled into
        // sight while it shakes for 1000 ms.
        view.scrollToChildView(root as ScrollView)
    }

    companion object {
        /**
         * Same key as the activity's extra and FlowersMarketPlaceFragment's argument.
         */
        private const val FLOWER_ORDER = "flowerDeliveryDetails"

        fun newInstance(flowerOrder: FlowerOrderModel?) = EditFlowerAddressDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable(FLOWER_ORDER, flowerOrder) }
        }
    }
}
