/*
 * Shows a form for editing one delivery address, with a list of address nicknames and a static map
 * preview. The arguments built by newInstance go to a view model factory. The fragment then
 * observes the view model's LiveData streams, copies their values into the inputs and calls the
 * matching clear method once each event is handled. Save checks the inputs in a fixed order,
 * pushes their text to the view model and calls saveAddress. The results come back as LiveData
 * that open dialogs or reach the host through ParentCallbacks. Tapping noteInput starts
 * LoginActivity, and the phone number it returns is sent to the view model.
 */
package com.dradavo.instashop.delivery.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentEditAddressDetailsBinding
import com.dradavo.instashop.delivery.adapter.AddressNicknamesAdapter
import com.dradavo.instashop.delivery.adapter.DataItem
import com.dradavo.instashop.delivery.viewModel.EditAddressDetailsViewModel
import com.dradavo.instashop.delivery.viewModel.EditAddressDetailsViewModelFactory
import com.dradavo.instashop.extensions.drawableToBitmapDescriptor
import com.dradavo.instashop.extensions.isValidEmailInput
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.extensions.scrollToChildView
import com.dradavo.instashop.extensions.validateNotEmpty
import com.dradavo.instashop.login.LoginActivity
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.utils.EventManager

/**
 * Implements OnMapReadyCallback so that setupMap can pass this fragment to getMapAsync and receive
 * the map in onMapReady.
 */
class EditAddressDetailsFragment : Fragment(), OnMapReadyCallback {

    /**
     * binding, baseApplication and viewModel are assigned in onCreateView; being lateinit, any
     * earlier read throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentEditAddressDetailsBinding
    private lateinit var baseApplication: BaseApplication
    private lateinit var viewModel: EditAddressDetailsViewModel
    private var mapFragment: SupportMapFragment? = null
    /**
     * Stays null until onMapReady runs, and every map call goes through ?. so nothing happens
     * before then.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Stays null until the host calls setParentCallbacks; until then every callback is skipped
     * through ?. rather than failing.
     */
    private var parentCallbacks: ParentCallbacks? = null

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResult(result)
    }

    companion object {
        /**
         * Two keys carry a package prefix and two do not; onCreateView reads the same literal
         * strings, so a key renamed here must be renamed there too.
         */
        fun newInstance(firstAddress: Boolean, newAddress: Boolean, forceToThisAddress: Boolean, details: DeliveryDetails?):
            EditAddressDetailsFragment {
            val args = Bundle().apply {
                putBoolean("firstAddress", firstAddress)
                putBoolean("com.dradavo.instashop.newAddress", newAddress)
                putBoolean("com.dradavo.instashop.forceToThisAddress", forceToThisAddress)
                putParcelable("currentDeliveryDetails", details)
            }

            return EditAddressDetailsFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_address_details, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication

        // With null arguments every value reaches the factory as null; with arguments present but
        // a key absent, each getBoolean falls back to false.
        val factory = EditAddressDetailsViewModelFactory(
            baseApplication,
            arguments?.getParcelable("currentDeliveryDetails"),
            arguments?.getBoolean("com.dradavo.instashop.newAddress", false),
            arguments?.getBoolean("firstAddress", false),
            arguments?.getBoolean("com.dradavo.instashop.forceToThisAddress", false)
        )

        // The provider is scoped to this fragment, so the factory is used only when no view model
        // exists yet, such as on first creation and not after a configuration change.
        viewModel = ViewModelProvider(this, factory)[EditAddressDetailsViewModel::class.java]

        // LiveData delivers values only once the view lifecycle is started, so the adapter from
        // setupRecyclerView is already in place when updateNicknameList first runs.
        observeViewModel()
        setupRecyclerView()
        localizeViews()
        return binding.root
    }

    private fun observeViewModel() {
        // Handler names do not match the views they fill: getAddressLine1 goes through setNameText
        // into postalCodeInput, and getPhoneValue goes through setAddressText into noteInput.
        // getEmailValue has two observers, and both write apartmentInput.
        viewModel.getAddressItems().observe(viewLifecycleOwner) { updateNicknameList(it) }
        viewModel.getEditMode().observe(viewLifecycleOwner) { onMapVisibilityChanged(it) }
        viewModel.getTitle().observe(viewLifecycleOwner) { onAddressChanged(it) }
        viewModel.getAddressLine1().observe(viewLifecycleOwner) { setNameText(it) }
        viewModel.getAddressLine2().observe(viewLifecycleOwner) { setPhoneText(it) }
        viewModel.getAddressLabel().observe(viewLifecycleOwner) { setStreetText(it) }
        viewModel.getEmailValue().observe(viewLifecycleOwner) { setEmailText(it) }
        viewModel.getEmailValue().observe(viewLifecycleOwner) { setEmailFieldText(it) }
        viewModel.getPhoneValue().observe(viewLifecycleOwner) { setAddressText(it) }
        viewModel.getCity().observe(viewLifecycleOwner) { setInstructionsText(it) }
        viewModel.getPhoneRequired().observe(viewLifecycleOwner) { updatePhoneVisibility(it) }
        viewModel.getEmailValid().observe(viewLifecycleOwner) { updateEmailVisibility(it) }
        viewModel.getLocationMissing().observe(viewLifecycleOwner) { onNameValidated(it) }
        viewModel.getDeliverySaved().observe(viewLifecycleOwner) { onSubmitSuccess(it) }
        viewModel.getSaving().observe(viewLifecycleOwner) { onLoggedInChanged(it) }
        viewModel.getSaveSuccess().observe(viewLifecycleOwner) { onRefreshChanged(it) }
        viewModel.getError().observe(viewLifecycleOwner) { showErrorDialog(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from LoginActivity logs the screen view and trace
        // again.
        EventManager.logScreenView(baseApplication, "edit_delivery_details")
        baseApplication.recordTrace(EditAddressDetailsFragment::class.java.simpleName, activity, null)
    }

    private fun setupRecyclerView() {
        binding.listView.layoutManager = LinearLayoutManager(activity)
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding.listView.itemAnimator as SimpleItemAnimator).endAnimations()
        // The adapter exists only when an activity is attached, and its click lambda is empty, so
        // tapping a row does nothing here.
        binding.listView.adapter = activity?.let {
            AddressNicknamesAdapter(it) { }
        }
    }

    private fun localizeViews() {
        // Hints follow the translation keys and not the view names: phoneLayout shows the
        // "user_name" text and apartmentLayout shows the email text.
        binding.headerBinding.headerText.text = baseApplication.translate("nickname")
        binding.saveButton.text = baseApplication.translate("save").removeDiacritics()
        binding.postalCodeLayout.hint = baseApplication.translate("address_editor_line_a")
        binding.streetLayout.hint = baseApplication.translate("address_editor_line_b")
        binding.apartmentLayout.hint = baseApplication.translate("email_address")
        binding.noteLayout.hint = baseApplication.translate("delivery_details_phone_number")
        binding.phoneLayout.hint = baseApplication.translate("user_name")
        binding.cityLayout.hint = baseApplication.translate("address_instructions")
        binding.titleText.hint = baseApplication.translate("delivery_details_instructions_placeholder")
        // Each focus listener scrolls its own layout into view inside scrollView, so the keyboard
        // does not cover the focused field.
        binding.postalCodeInput.setOnFocusChangeListener { view, hasFocus -> onLocationFocusChanged(view, hasFocus) }
        binding.streetInput.setOnFocusChangeListener { view, hasFocus -> onApartmentFocusChanged(view, hasFocus) }
        binding.cityInput.setOnFocusChangeListener { view, hasFocus -> onInstructionsFocusChanged(view, hasFocus) }
        binding.noteInput.setOnFocusChangeListener { view, hasFocus -> onPhoneFocusChanged(view, hasFocus) }
        binding.apartmentInput.setOnFocusChangeListener { view, hasFocus -> onEmailFocusChanged(view, hasFocus) }
        binding.phoneInput.setOnFocusChangeListener { view, hasFocus -> onNameFocusChanged(view, hasFocus) }

        // The phone field is not editable in place; tapping it starts the login flow instead.
        binding.noteInput.customSelectionActionModeCallback = object: ActionMode.Callback {
            // Returning false from onCreateActionMode stops the text selection toolbar from
            // appearing, so noteInput offers no copy or paste.
            override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(actionMode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(actionMode: ActionMode) {}
        }

        // Without focus the keyboard never opens for noteInput, while isClickable keeps the click
        // listener below working.
        binding.noteInput.isLongClickable = false
        binding.noteInput.isFocusable = false
        binding.noteInput.isClickable = true
        binding.noteInput.setTextIsSelectable(false)

        binding.noteInput.setOnClickListener { onAddressFieldClicked(it) }
        binding.saveButton.setOnClickListener { onSaveClicked(it) }
    }

    /**
     * The six focus handlers share one pattern: they ignore the view argument and act only when
     * focus is gained.
     */
    private fun onLocationFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) binding.postalCodeLayout.scrollToChildView(binding.scrollView)
    }

    private fun onApartmentFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) binding.streetLayout.scrollToChildView(binding.scrollView)
    }

    private fun onInstructionsFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) binding.cityLayout.scrollToChildView(binding.scrollView)
    }

    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) binding.noteLayout.scrollToChildView(binding.scrollView)
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) binding.apartmentLayout.scrollToChildView(binding.scrollView)
    }

    private fun onNameFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) binding.phoneLayout.scrollToChildView(binding.scrollView)
    }

    private fun onAddressFieldClicked(view: View) {
        openLoginActivity()
    }

    /**
     * The checks run in a fixed order, and the first failure shakes that field and returns. If
     * postalCodeInput is empty, for example, nothing reaches the view model. validateNotEmpty
     * returns true when its field is empty.
     */
    private fun onSaveClicked(view: View) {
        val hasEmptyFields = binding.postalCodeLayout.validateNotEmpty {
            animateInvalidView(it)
        }

        if (hasEmptyFields) return

        // Location is stored right after its own check, so it reaches the view model even if a
        // later check fails. It is set again below along with the other fields.
        viewModel.setLocation(binding.postalCodeInput.text.toString())

        val hasEmptyFieldsB = binding.streetLayout.validateNotEmpty {
            animateInvalidView(it)
        }

        if (hasEmptyFieldsB) return

        // apartmentLayout is shown or hidden by updateEmailVisibility, so the email is required
        // and format-checked only while it is visible.
        if ((binding.apartmentLayout.visibility == View.VISIBLE)) {
            val hasEmptyFieldsC = binding.apartmentLayout.validateNotEmpty {
                animateInvalidView(it)
            }

            if (hasEmptyFieldsC) return

            if (!binding.apartmentInput.text.isValidEmailInput()) {
                animateInvalidView(binding.apartmentLayout)
                return
            }
        }

        // This check depends on sign-in state and not on whether noteLayout is currently visible.
        if (viewModel.isSignedIn()) {
            val hasEmptyFieldsD = binding.noteLayout.validateNotEmpty {
                animateInvalidView(it)
            }
            if (hasEmptyFieldsD) return
        }

        val hasEmptyFieldsE = binding.phoneLayout.validateNotEmpty {
            animateInvalidView(it)
        }

        if (hasEmptyFieldsE) return

        viewModel.setName(binding.phoneInput.text.toString())
        viewModel.setLocation(binding.postalCodeInput.text.toString())
        viewModel.setApartment(binding.streetInput.text.toString())
        viewModel.setDeliveryInstructions(binding.cityInput.text.toString())

        // When apartmentInput is empty, setEmail is skipped and the view model keeps whatever
        // email it already had.
        if (!binding.apartmentInput.text.isNullOrEmpty()) {
            viewModel.setEmail(binding.apartmentInput.text.toString())
        }

        viewModel.saveAddress()
    }

    /**
     * Shakes for 1000 ms and also scrolls the field into view, so a failed field off screen is
     * still shown.
     */
    private fun animateInvalidView(view: View) {
        YoYo.with(Techniques.Shake)
            .duration(1000)
            .playOn(view)
        view.scrollToChildView(binding.scrollView)
    }

    private fun openLoginActivity() {
        val intent = Intent(activity, LoginActivity::class.java)
        // Launching through addressLauncher sends LoginActivity's result to onActivityResult
        // below.
        addressLauncher.launch(intent)
    }

    private fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK with non-null data is handled; a cancelled login leaves the view model
        // unchanged. The number and suffix are set before savePhoneNumber so that the save uses
        // them.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val phoneNumber = result.data?.getStringExtra("phoneNumber").toString()
            val suffix = result.data?.getStringExtra("suffix")

            viewModel.setPhoneNumber(phoneNumber)
            viewModel.setSuffix(suffix)
            viewModel.savePhoneNumber()
        }
    }

    /**
     * Each text setter ignores null, so the field keeps its previous text.
     */
    private fun setNameText(value: String?) {
        value?.let { binding.postalCodeInput.setText(it) }
    }

    private fun updatePhoneVisibility(isRequired: Boolean?) {
        // Only non-null values are handled. The flag shows or hides noteLayout, and the view model
        // is then told the value was consumed.
        isRequired?.let {
            binding.noteLayout.visibility = if (it) View.VISIBLE else View.GONE
            viewModel.clearPhoneRequired()
        }
    }

    private fun updateEmailVisibility(isValid: Boolean?) {
        isValid?.let {
            binding.apartmentLayout.visibility = if (it) View.VISIBLE else View.GONE
            viewModel.clearEmailValid()
        }
    }

    /**
     * Does not change the UI; it only acknowledges the value.
     */
    private fun onNameValidated(isValid: Boolean?) {
        isValid?.let {
            viewModel.clearLocationMissing()
        }
    }

    private fun onSubmitSuccess(success: Boolean?) {
        // Runs for false as well as true, because only null is skipped.
        success?.let {
            showSwitchAddressDialog()
            viewModel.clearDeliverySaved()
        }
    }

    private fun onLoggedInChanged(loggedIn: Boolean?) {
        loggedIn?.let {
            // refreshUserInfo is called only for true, but the flag is cleared in both cases.
            if (it) {
                baseApplication.refreshUserInfo(activity, false)
            }

            viewModel.clearSaving()
        }
    }

    private fun onRefreshChanged(refreshed: Boolean?) {
        refreshed?.let {
            if (it) {
                baseApplication.clearLocalData()
            }

            viewModel.clearSaveSuccess()
        }
    }

    private fun showErrorDialog(error: String?) {
        // The error text itself is not displayed; any non-null value opens the same translated
        // generic dialog.
        error?.let {
            val popUp = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
            popUp.setTitleText(baseApplication.translate("oops"))
            popUp.setContentText(baseApplication.translate("error"))
            popUp.setConfirmText(baseApplication.translate("Ok"))
            popUp.setCancelable(true)
            popUp.show()

            viewModel.clearError()
        }
    }

    private fun updateNicknameList(items: List<DataItem>?) {
        items?.let {
            // The safe cast gives null when no adapter was set up, for example with no activity
            // attached, and the list is then left untouched.
            val adapter = binding.listView.adapter as? AddressNicknamesAdapter
            adapter?.setItems(it)
        }
    }

    private fun onMapVisibilityChanged(visible: Boolean?) {
        visible?.let {
            // The map is set up only for true, and the value is cleared either way.
            if (it) setupMap()
            viewModel.clearEditMode()
        }
    }

    private fun onAddressChanged(address: String?) {
        // Forwards the title to the host with closeActivity set to true.
        address?.let { parentCallbacks?.onAddressSaved(it, true) }
    }

    private fun setupMap() {
        // The map must be a child fragment with id mapKts in this layout. The form container
        // becomes visible at once, before onMapReady fires.
        mapFragment = childFragmentManager.findFragmentById(R.id.mapKts) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        binding.formContainer.visibility = View.VISIBLE
    }

    private fun setStreetText(value: String?) {
        value?.let { binding.phoneInput.setText(it) }
    }

    private fun setEmailText(value: String?) {
        value?.let { binding.apartmentInput.setText(it) }
    }

    private fun setPhoneText(value: String?) {
        value?.let { binding.streetInput.setText(it) }
    }

    private fun setEmailFieldText(value: String?) {
        value?.let { binding.apartmentInput.setText(it) }
    }

    private fun setAddressText(value: String?) {
        value?.let { binding.noteInput.setText(it) }
    }

    private fun setInstructionsText(value: String?) {
        value?.let { binding.cityInput.setText(it) }
    }

    /**
     * Rotate, scroll and zoom gestures are disabled, so the map acts as a still preview. With no
     * stored location the camera stays where it is and no marker is added. The marker also needs
     * an attached activity to turn the drawable into a bitmap.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap?.uiSettings?.setRotateGesturesEnabled(false)
        googleMap?.uiSettings?.setScrollGesturesEnabled(false)
        googleMap?.uiSettings?.setZoomGesturesEnabled(false)

        viewModel.getDeliveryDetails()?.location?.let {
            val latLng = LatLng(it.latitude, it.longitude)
            moveCamera(latLng)
            activity?.let { currentActivity ->
                googleMap?.let { map ->
                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)
                    markerOptions.icon(R.drawable.marker.drawableToBitmapDescriptor(currentActivity))
                    map.addMarker(markerOptions)
                }
            }
        }
    }

    /**
     * Zoom defaults to 15 when no level is passed.
     */
    private fun moveCamera(lng: LatLng, z: Float = 15f) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(lng, z)
        googleMap?.moveCamera(cameraUpdate)
    }

    /**
     * The switch dialog appears only when current details exist, maxCartItems is exactly 1 and
     * reviewFlag is false. A null reviewFlag or maxCartItems of 2, for example, takes the first
     * branch. That branch calls updateAddressesList with no details for a new address, and with
     * the view model's details otherwise.
     */
    private fun showSwitchAddressDialog() {
        val selectedDeliveryDetails = baseApplication.currentDeliveryDetails

        if (selectedDeliveryDetails == null || baseApplication.maxCartItems != 1 || baseApplication.reviewFlag != false) {
            if (viewModel.getIsNewAddress() == true) {
                parentCallbacks?.updateAddressesList()
            } else {
                parentCallbacks?.updateAddressesList(viewModel.getDeliveryDetails())
            }
        } else {
            // A detached fragment skips the dialog, because the builder and the buttons both need
            // the activity.
            val currentActivity = activity ?: return
            val builder = AlertDialog.Builder(currentActivity, R.style.dialogBox)
            builder.setTitle(baseApplication.translate("Switch_address_title"))
            // The dialog cannot be cancelled, so the user must press one of its two buttons.
            builder.setCancelable(false)
            builder.setMessage(baseApplication.translate("Switch_address_message"))

            // Increments selections, with !! throwing if it is null, and pushes the active details
            // to storage, the delivery location, the location info and the selected location in
            // that order. It then starts TabBarActivity with CLEAR_TOP and NEW_TASK and finishes
            // the current activity.
            builder.setPositiveButton(baseApplication.translate("SwitchBtn")) { _, _ ->
                val deliveryDetails = baseApplication.activeDeliveryDetails
                deliveryDetails.setSelections(baseApplication.activeDeliveryDetails.selections!! + 1)
                baseApplication.updateDeliveryDetails("DeliveryDetailsFragment.In", baseApplication.activeDeliveryDetails, true)
                baseApplication.updateDeliveryLocation(baseApplication.activeDeliveryDetails)
                baseApplication.setLocationInfo(baseApplication.activeDeliveryDetails.locationInfo)
                baseApplication.setSelectedLocation(baseApplication.activeDeliveryDetails.location)

                val intent = Intent(currentActivity, TabBarActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                currentActivity.startActivity(intent)
                currentActivity.finish()
            }

            // Declining also finishes the host activity, so the user leaves the editor either way.
            builder.setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
                currentActivity.finish()
            }

            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Implemented by the host. updateAddressesList takes null for a new address and the edited
     * details otherwise.
     */
    interface ParentCallbacks {
        fun updateAddressesList(deliveryDetails: DeliveryDetails? = null)
        fun onAddressSaved(address: String, closeActivity: Boolean?)
    }

    /**
     * The host must call this before saves complete, or the address callbacks are dropped.
     */
    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

}
