/*
 * Runs the cleaning-service booking screen: a list of chip groups, date rows and error rows,
 * backed by a view model that holds the choices and reports outcomes through LiveData.
 * onCreateView builds the view model from the fragment arguments, starts the observers, wires the
 * list adapter and hooks the checkout button to validateAndSubmit. Chip taps store the choice in
 * scheduledHelper, mark the chip in the adapter, then call onItemSelected; the observers answer by
 * refreshing single rows or by opening login, address, payment or error screens. Each flag
 * observer acts only on true, but calls the matching clear method of the view model for any
 * non-null value. A finished order leaves through submitOrder to the host's ParentCallbacks, so
 * the host must call setParentCallbacks to receive it.
 */
package com.dradavo.instashop.scheduled.view

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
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
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.CleanersModel
import com.dradavo.instashop.cart.data.CleaningMaterialsModel
import com.dradavo.instashop.cart.data.FrequencyModel
import com.dradavo.instashop.cart.data.HoursModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.databinding.FragmentScheduledBinding
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.extensions.putParcelableExtra
import com.dradavo.instashop.houseCleaning.PriceActivity
import com.dradavo.instashop.login.LoginActivity
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.scheduled.adapter.DataItem
import com.dradavo.instashop.scheduled.adapter.ScheduledItemsAdapter
import com.dradavo.instashop.scheduled.data.ChipGroupCleanersItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupCleaningMaterialsItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupFrequencyItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupHoursItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupTimeSlotItemModel
import com.dradavo.instashop.scheduled.viewModel.CleaningServiceFragmentViewModel
import com.dradavo.instashop.scheduled.viewModel.CleaningServiceFragmentViewModelFactory
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.widget.TermsOfService
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Hosted fragment; the host supplies arguments through newInstance and receives results through
 * ParentCallbacks.
 */
class CleaningServiceFragment : Fragment() {
    private lateinit var binding: FragmentScheduledBinding
    /**
     * Null until setParentCallbacks is called; every use goes through a safe call, so messages,
     * order summaries and done events are dropped while it is unset.
     */
    private var parentCallbacks: ParentCallbacks? = null
    /**
     * Holds the most recently built date dialog; showDatePicker replaces it on each call.
     */
    private var datePickerDialog: DatePickerDialog? = null
    private lateinit var viewModel: CleaningServiceFragmentViewModel
    /**
     * Assigned in onCreateView; onResume and every dialog or translation helper rely on it being
     * set by then.
     */
    private lateinit var baseApplication: BaseApplication


    // Submits the order after a successful login
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onLoginResult(result)
    }

    /**
     * viewModel is lateinit and only assigned in onCreateView, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    fun setDeliveryDetails(deliveryDetails: DeliveryDetails) {
        viewModel.getCleanerForThisAddress(deliveryDetails)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_scheduled,
            container, false
        )

        // Init ViewModel with arguments
        baseApplication = requireContext().applicationContext as BaseApplication
        // The keys match those written in newInstance; without arguments both values passed to the
        // factory are null.
        val viewModelFactory = CleaningServiceFragmentViewModelFactory(
            baseApplication,
            arguments?.getBoolean("com.dradavo.instashop.isFromCheckout"),
             arguments?.getParcelable("com.dradavo.instashop.orderSummary"))

        // Scoped to this fragment, so a view model that survives a configuration change is reused
        // and the factory arguments only matter on first creation.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(CleaningServiceFragmentViewModel::class.java)

        // Must run after baseApplication is assigned above. Observers tied to viewLifecycleOwner
        // get values only once the view is started, so the adapter set by setupRecyclerView is in
        // place before onItemsLoaded first runs.
        updateCheckoutButtonText()
        observeViewModel()
        setupRecyclerView()
        setupCheckoutButton()
        return binding.root
    }

    private fun setupCheckoutButton() {
        binding.button.setOnClickListener { view: View? -> onCheckoutClick(view) }
    }

    private fun observeViewModel() {
        // Livedata observers
        viewModel.title.observe(viewLifecycleOwner) { message: String? -> onMessageReceived(message) }
        // loading is routed to the location-permission request and address to the location
        // request; each handler then clears its own flag.
        viewModel.loading.observe(viewLifecycleOwner) { flag: Boolean? -> onLocationPermissionRequired(flag) }
        viewModel.address.observe(viewLifecycleOwner) { flag: Boolean? -> onLocationRequired(flag) }
        viewModel.items.observe(viewLifecycleOwner) { pojoItems: List<DataItem>? -> onItemsLoaded(pojoItems) }
        viewModel.timeSlotError.observe(viewLifecycleOwner) { flag: Boolean? -> onTimeSlotsUpdated(flag) }
        viewModel.hoursError.observe(viewLifecycleOwner) { flag: Boolean? -> onHoursUpdated(flag) }
        viewModel.cleanersError.observe(viewLifecycleOwner) { flag: Boolean? -> onCleanersUpdated(flag) }
        viewModel.cleaningMaterialsError.observe(viewLifecycleOwner) { flag: Boolean? -> onMaterialsUpdated(flag) }
        viewModel.frequencyError.observe(viewLifecycleOwner) { flag: Boolean? -> onFrequencyUpdated(flag) }
        viewModel.slotsLoaded.observe(viewLifecycleOwner) { flag: Boolean? -> onCleanersOptionsUpdated(flag) }
        viewModel.hoursCleared.observe(viewLifecycleOwner) { flag: Boolean? -> onSchedulesUpdated(flag) }
        viewModel.dateError.observe(viewLifecycleOwner) { flag: Boolean? -> onDetailsUpdated(flag) }
        // priceLoaded leads to submitOrder, progress to onDone on the host, and
        // deliveryDetailsFound to the payment screen.
        viewModel.priceLoaded.observe(viewLifecycleOwner) { flag: Boolean? -> onOrderCompleted(flag) }
        viewModel.loginRequired.observe(viewLifecycleOwner) { flag: Boolean? -> onLoginRequired(flag) }
        viewModel.noDeliveryDetails.observe(viewLifecycleOwner) { flag: Boolean? -> onAddressRequired(flag) }
        viewModel.progress.observe(viewLifecycleOwner) { flag: Boolean? -> onCheckoutReady(flag) }
        viewModel.deliveryDetailsFound.observe(viewLifecycleOwner) { flag: Boolean? -> onPaymentRequired(flag) }
        viewModel.priceError.observe(viewLifecycleOwner) { flag: Boolean? -> onErrorDialogRequired(flag) }
        // Carries the client and delivery details to confirm, not a flag; it is cleared right
        // after the selector dialog is built.
        viewModel.selectAddress
            .observe(viewLifecycleOwner) { data: CleaningServiceFragmentViewModel.SelectAddressLiveData? ->
                onAddressSelected(
                    data
                )
            }
        // A non-null value here means the address has no cleaner and opens the request dialog.
        viewModel.addressWithoutCleaner
            .observe(viewLifecycleOwner) { deliveryDetails: DeliveryDetails? ->
                onDeliveryDetailsReceived(
                    deliveryDetails
                )
            }
        // A new date either resets the helper or fetches time slots for it, depending on whether
        // hours are chosen.
        viewModel.date
            .observe(viewLifecycleOwner) { date: Date? -> onDateChanged(date) }
    }

    private fun updateCheckoutButtonText() {
        // set checkout btn title
        binding.button.text = baseApplication.translate("checkout_scheduled_actionBtnTitle")
    }

    /**
     * Builds the list and the adapter that carries the four user callbacks: date row, chip tap,
     * terms link and price link.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).endAnimations()

        // When the fragment has no activity, the adapter stays null and every later adapter cast
        // yields null, so refreshes do nothing.
        binding.recyclerView.adapter = activity?.let {
            ScheduledItemsAdapter(
                it,
                { showDatePicker() },
                { dataItem: DataItem?, chip: ChipGroupItemModel ->
                    if (chip is ChipGroupFrequencyItemModel) {
                        // The chip type decides which part of scheduledHelper records the choice;
                        // a chip matches at most one of these types.
                        viewModel.scheduledHelper.selectFrequency(chip)
                    }
                    if (chip is ChipGroupTimeSlotItemModel) {
                        viewModel.scheduledHelper.selectTimeSlot(chip)
                    }
                    if (chip is ChipGroupHoursItemModel) {
                        viewModel.scheduledHelper.selectHours(chip)
                        // Time slots are filtered again right after the new hours are stored, so
                        // the filter sees the chosen hours.
                        viewModel.filterTimeSlots()
                    }
                    if (chip is ChipGroupCleanersItemModel) {
                        viewModel.scheduledHelper.selectCleaners(chip)
                    }
                    // Unlike the other chip types, a materials choice also redraws its own row at
                    // once.
                    if (chip is ChipGroupCleaningMaterialsItemModel) {
                        viewModel.scheduledHelper.selectCleaningMaterials(chip)
                        // update recycler manually
                        if (!binding.recyclerView.isComputingLayout) {
                            (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                                viewModel.scheduledHelper.cleaningMaterialsItem
                            )
                        }
                    }
                    // RecyclerView throws IllegalStateException if the adapter is changed while it
                    // computes a layout, so the chip highlight is skipped, not deferred, in that
                    // state.
                    if (chip != null && !binding.recyclerView.isComputingLayout) {
                        (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.selectChip(
                            chip
                        )
                    }
                    // Runs last, after scheduledHelper and the adapter already reflect the tapped
                    // chip.
                    viewModel.onItemSelected(dataItem)
                },
                { openTermsOfService() },
                { openPriceActivity() })
        }
    }

    /**
     * Sets the JVM default locale to the app's display language, for the whole process, so the
     * dialog uses that language.
     */
    private fun showDatePicker() {
        val lang = baseApplication.displayLanguage
        Locale.setDefault(Locale.forLanguageTag(lang))
        val cal =
            Calendar.getInstance(Locale.forLanguageTag(baseApplication.displayLanguage))
        // The calendar holds the current moment, so today is the earliest day the picker allows.
        val minDate = cal.timeInMillis
        // The same calendar is handed to onDateSet, so the picked date keeps the time of day at
        // which the dialog was opened.
        val dateSetListener = DatePickerDialog.OnDateSetListener { d, year, month, day ->
            onDateSet(
                cal,
                d,
                year,
                month,
                day
            )
        }
        datePickerDialog = activity?.let {
            // The dialog opens on the year, month and day the view model holds.
            DatePickerDialog(
                it,
                dateSetListener,
                viewModel.year,
                viewModel.month,
                viewModel.dayOfMonth
            )
        }
        val datePicker = datePickerDialog?.datePicker
        datePicker?.minDate = minDate
        datePickerDialog?.show()
    }

    /**
     * With no hours chosen yet the helper is reset; once hours exist, time slots are loaded for
     * the new date.
     */
    private fun onDateChanged(date: Date?) {
        date?.let {
            if (viewModel.scheduledHelper.hoursItem == null) {
                viewModel.resetScheduledHelper()
            } else {
                viewModel.getAvailableTimeSlots(it)
            }
        }
    }

    private fun onDateSet(cal: Calendar, d: DatePicker, year: Int, month: Int, day: Int) {
        // Calendar.set(year, month, day) through Kotlin's indexed set; month is zero-based as
        // DatePicker gives it, so 5 March arrives as (year, 2, 5).
        cal[year, month] = day
        val res = cal.time
        // Pushes the date into the view model, whose date LiveData then reaches onDateChanged.
        viewModel.setDate(res)
    }

    /**
     * A true flag asks the application for the location; the flag is cleared for any non-null
     * value.
     */
    private fun onLocationRequired(locReq: Boolean?) {
        locReq?.let {
            if (it) {
                baseApplication.requestLocation()
            }
            viewModel.clearAddress()
        }
    }

    /**
     * A null list is ignored, and so is a list that arrives while no adapter is set.
     */
    private fun onItemsLoaded(pojoItems: List<DataItem>?) {
        pojoItems?.let { (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.setItems(it) }
    }

    private fun onLocationPermissionRequired(locReq: Boolean?) {
        locReq?.let {
            if (it) {
                baseApplication.requestLocationPermission(activity, false)
            }
            viewModel.clearLoading()
        }
    }

    private fun onLoginRequired(loginRequest: Boolean?) {
        loginRequest?.let {
            if (it) openLoginActivity()
            viewModel.clearLoginRequired()
        }
    }

    /**
     * Each refresh handler below redraws only the rows named by scheduledHelper, and only outside
     * a layout pass; the flag is cleared either way.
     */
    private fun onTimeSlotsUpdated(timeReq: Boolean?) {
        timeReq?.let {
            if (it) {
                if (!binding.recyclerView.isComputingLayout) {
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.timeSlotItem
                    )
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.timeSlotErrorItem
                    )
                }
            }
            viewModel.clearTimeSlotError()
        }
    }

    private fun onHoursUpdated(reqHours: Boolean?) {
        reqHours?.let {
            if (it) {
                if (!binding.recyclerView.isComputingLayout) {
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.hoursItem
                    )
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.hoursErrorItem
                    )
                }
            }
            viewModel.clearHoursError()
        }
    }

    private fun onCleanersUpdated(reqCleaners: Boolean?) {
        reqCleaners?.let {
            if (it) {
                if (!binding.recyclerView.isComputingLayout) {
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.cleanersItem
                    )
                }
            }
            viewModel.clearCleanersError()
        }
    }

    private fun onMaterialsUpdated(reqMaterials: Boolean?) {
        reqMaterials?.let {
            if (it) {
                if (!binding.recyclerView.isComputingLayout) {
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.cleaningMaterialsItem
                    )
                }
            }
            viewModel.clearCleaningMaterialsError()
        }
    }

    private fun onFrequencyUpdated(reqCleaners: Boolean?) {
        reqCleaners?.let {
            if (it) {
                if (!binding.recyclerView.isComputingLayout) {
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.frequencyItem
                    )
                }
            }
            viewModel.clearFrequencyError()
        }
    }

    /**
     * On slotsLoaded, only the cleaners error row is redrawn.
     */
    private fun onCleanersOptionsUpdated(reqFrequency: Boolean?) {
        reqFrequency?.let {
            if (it) {
                if (!binding.recyclerView.isComputingLayout) {
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.cleanersErrorItem
                    )
                }
            }
            viewModel.clearSlotsLoaded()
        }
    }

    /**
     * On hoursCleared, the hours row and its error row are redrawn, as in onHoursUpdated.
     */
    private fun onSchedulesUpdated(reqCleaners: Boolean?) {
        reqCleaners?.let {
            if (it) {
                if (!binding.recyclerView.isComputingLayout) {
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.hoursItem
                    )
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.hoursErrorItem
                    )
                }
            }
            viewModel.clearHoursCleared()
        }
    }

    private fun onDetailsUpdated(reqDetails: Boolean?) {
        reqDetails?.let {
            if (it) {
                if (!binding.recyclerView.isComputingLayout) {
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.dateItem
                    )
                    (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.refreshItem(
                        viewModel.scheduledHelper.dateErrorItem
                    )
                }
            }
            viewModel.clearDateError()
        }
    }

    /**
     * priceLoaded is the point where the order summary is built and handed to the host.
     */
    private fun onOrderCompleted(proceedToPayment: Boolean?) {
        proceedToPayment?.let {
            if (it) submitOrder()
            viewModel.clearPriceLoaded()
        }
    }

    private fun onCheckoutReady(checkout: Boolean?) {
        checkout?.let {
            if (it) notifyParentDone()
            viewModel.clearProgress()
        }
    }

    private fun onPaymentRequired(redirectToPayment: Boolean?) {
        redirectToPayment?.let {
            if (it) baseApplication.openPaymentScreen(activity)
            viewModel.clearDeliveryDetailsFound()
        }
    }

    private fun onErrorDialogRequired(showErrorDialog: Boolean?) {
        showErrorDialog?.let {
            if (it) this.showErrorDialog()
            viewModel.clearPriceError()
        }
    }

    private fun onAddressRequired(getAddress: Boolean?) {
        getAddress?.let {
            if (it) openLocationActivity()
            viewModel.clearNoDeliveryDetails()
        }
    }

    private fun onAddressSelected(data: CleaningServiceFragmentViewModel.SelectAddressLiveData?) {
        data?.let {
            showAddressSelector(it)
            viewModel.clearSelectAddress()
        }
    }

    /**
     * The unavailable dialog is built from the received details before the view model clears them.
     */
    private fun onDeliveryDetailsReceived(details: DeliveryDetails?) {
        details?.let {
            showUnavailableDialog(it)
            viewModel.clearDeliveryDetails()
        }
    }

    /**
     * Shown through the host in red; with no host set, the message is lost.
     */
    private fun onMessageReceived(message: String?) {
        message?.let {
            parentCallbacks?.showMessage(
                it,
                R.color.red
            )
        }
    }

    /**
     * Only RESULT_OK submits; a cancelled or failed login leaves the form as it was.
     */
    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            submitOrder()
        }
    }

    /**
     * Opens the location screen in edit mode, not locked to this address, and passes the current
     * details when there are any.
     */
    private fun onEditAddressClick(
        act: FragmentActivity,
        details: DeliveryDetails?,
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
        val i = Intent(act, LocationActivity::class.java)
        i.putExtra("com.dradavo.instashop.editAddress", true)
        i.putExtra("com.dradavo.instashop.forceToThisAddress", false)
        if (details != null) {
            i.putParcelableExtra("currentDeliveryDetails", details)
        }
        startActivity(i)
    }

    /**
     * Stores the client and details on the application and pulls the application's chosen date
     * into the view model. It then loads time slots for the current date, so the slot list follows
     * the confirmed address; with no date set, no slots are loaded.
     */
    private fun onAddressConfirmed(
        client: Client?,
        details: DeliveryDetails?,
        dialog: DialogInterface,
        which: Int,
    ) {
        baseApplication.cleaningClient = client
        viewModel.updateChosenDate(baseApplication.chosenDate)
        baseApplication.pendingDeliveryDetails = details
        viewModel.client = client
        viewModel.date.value?.let { viewModel.getAvailableTimeSlots(it) }
    }

    /**
     * Title and message are the two address lines; neutral confirms, negative edits, and
     * cancelling the dialog does neither.
     */
    private fun showAddressSelector(data: CleaningServiceFragmentViewModel.SelectAddressLiveData) {
        val details = data.selectedDeliveryDetails
        val client = data.selectedClient
        activity?.let { act ->
            val builder = AlertDialog.Builder(act)
            builder.setTitle(details?.locationInfo?.firstAddressLine)
            builder.setMessage(details?.locationInfo?.secondAddressLine)

            // ok
            builder.setNeutralButton(baseApplication.translate("addressSelector_primaryBtnTitle")) { dialog: DialogInterface, which: Int ->
                onAddressConfirmed(client, details, dialog, which)
            }

            // edit
            builder.setNegativeButton(baseApplication.translate("edit")) { dialog: DialogInterface, which: Int ->
                onEditAddressClick(act, details, dialog, which)
            }

            builder.setCancelable(true)
            builder.show()
        }
    }

    /**
     * Generic error dialog with translated texts; nothing is shown when the fragment has no
     * activity.
     */
    private fun showErrorDialog() {
        activity?.let {
            val pDialog = SweetAlertDialog(it, SweetAlertDialog.NORMAL_TYPE)
            pDialog.setContentText(
                baseApplication.translate("error")
            )
            pDialog.setTitleText(baseApplication.translate("oops"))
            pDialog.setConfirmText(baseApplication.translate("ok"))
            pDialog.show()
        }
    }

    /**
     * Opens the location screen flagged for a first address; it is not started for a result.
     */
    private fun openLocationActivity() {
        val i = Intent(activity, LocationActivity::class.java)
        i.putExtra("firstAddress", true)
        startActivity(i)
    }

    /**
     * Goes through loginLauncher so a successful login comes back to onLoginResult.
     */
    private fun openLoginActivity() {
        val i = Intent(activity, LoginActivity::class.java)
        loginLauncher.launch(i)
    }

    /**
     * loadGenericData must return non-null here; the terms link is added only when present, or the
     * screen opens without it.
     */
    private fun openTermsOfService() {
        val i = Intent(activity, TermsOfService::class.java)
        val loginRepository = LoginRepository(baseApplication)
        if (loginRepository.loadGenericData()!!.terms != null) {
            i.putExtra(
                "loadThisLink", LoginRepository(
                    baseApplication
                ).loadGenericData()!!.terms
            )
        }
        startActivity(i)
    }

    /**
     * service_id is the chosen client's objectId, or null when no client is set.
     */
    private fun openPriceActivity() {
        val i = Intent(activity, PriceActivity::class.java)
        i.putExtra(
            "service_id", viewModel.client?.objectId
        )
        startActivity(i)
    }

    private fun notifyParentDone() {
        parentCallbacks?.onDone()
    }

    /**
     * Step one slides out over 1000 ms while the request is sent; both delayed posts fire after
     * about 100 ms, hiding step one and sliding step two in.
     */
    private fun onSendRequest(
        stepOne: RelativeLayout,
        finalTitle: String,
        stepTwo: RelativeLayout,
        v: View?,
    ) {
        YoYo.with(Techniques.SlideOutLeft)
            .duration(1000)
            .playOn(stepOne)
        viewModel.requestCleaningServiceForAddress(finalTitle)
        Handler(Looper.getMainLooper()).postDelayed({ hideStepOne(stepOne) }, 100)
        Handler(Looper.getMainLooper()).postDelayed({ showStepTwo(stepTwo) }, 100)
    }

    private fun hideStepOne(stepOne: RelativeLayout) {
        stepOne.visibility = View.GONE
    }

    private fun showStepTwo(stepTwo: RelativeLayout) {
        stepTwo.visibility = View.VISIBLE
        YoYo.with(Techniques.SlideInRight)
            .duration(1000)
            .playOn(stepTwo)
    }

    /**
     * The cancel, done and close handlers each just dismiss the dialog; the view argument is
     * unused.
     */
    private fun onCancelDialog(dialog: Dialog, v: View?) {
        dialog.dismiss()
    }

    private fun onDoneDialog(dialog: Dialog, v: View?) {
        dialog.dismiss()
    }

    private fun onCloseDialog(dialog: Dialog, v: View?) {
        dialog.dismiss()
    }

    /**
     * The outcome of validation comes back through the LiveData flags watched in observeViewModel.
     */
    private fun onCheckoutClick(v: View?) {
        viewModel.validateAndSubmit()
    }

    /**
     * Two-step dialog: step one offers to send a request for this address, step two confirms it.
     * Every view lookup uses !!, so dialog_step_done must contain all these ids.
     */
    private fun showUnavailableDialog(deliveryDetails: DeliveryDetails) {
        activity?.let {
            val dialog = Dialog(it)
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_step_done)
            val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)!!
            val btnSend = dialog.findViewById<Button>(R.id.btnSend)!!
            // Shown before the lookups; setContentView has already inflated the views, so they can
            // be found.
            dialog.show()

            val stepOne: RelativeLayout = dialog.findViewById(R.id.step_one)!!
            val stepTwo: RelativeLayout = dialog.findViewById(R.id.step_two)!!
            val textSummaryTitleDone: TextView = dialog.findViewById(R.id.textSummaryTitleDone)!!
            val textSummaryTitle: TextView = dialog.findViewById(R.id.textSummaryTitle)!!
            textSummaryTitle.text = baseApplication.translate("Cleaning_service_unavailable")
            textSummaryTitleDone.text = baseApplication.translate("Cleaning_request_success")
            val imageDone: ImageView = dialog.findViewById(R.id.checkmark)!!
            btnSend.text = baseApplication.translate("Send")
            // message composer
            val builder = StringBuilder()
            // Both address parts stay empty strings when locationInfo is null.
            var addressOne = ""
            var addressTwo = ""
            deliveryDetails.locationInfo?.let {
                addressOne = deliveryDetails.locationInfo.firstAddressLine
                addressTwo = deliveryDetails.locationInfo.secondAddressLine
            }

            // The request text is the header, then the first address line, with the second address
            // line appended at the end.
            builder.append(
                """
            ***Cleaning Service Request***
$addressOne
            
            """.trimIndent()
            )
            builder.append(addressTwo)
            val finalTitle = builder.toString()
            // The text is fixed when the dialog opens and is sent as finalTitle on tap.
            btnSend.setOnClickListener { v: View? -> onSendRequest(stepOne, finalTitle, stepTwo, v) }
            btnCancel.setOnClickListener { v: View? -> onCancelDialog(dialog, v) }
            textSummaryTitleDone.setOnClickListener { v: View? -> onDoneDialog(dialog, v) }
            imageDone.setOnClickListener { v: View? -> onCloseDialog(dialog, v) }
        }
    }

    /**
     * Builds the order summary from the view model's amount model, the current summary choices and
     * the cleaning details.
     */
    private fun submitOrder() {
        val model = viewModel.amountModel

        var frequency: FrequencyModel? = null
        var hours: HoursModel? = null
        var cleaners: CleanersModel? = null
        var materials: CleaningMaterialsModel? = null

        // With no summary, all four choices stay null and are still passed to createOrderSummary.
        viewModel.scheduledHelper.summary?.let {
            frequency = it.frequencyModel
        }

        viewModel.scheduledHelper.summary?.let {
            hours = it.hoursItemModel
        }

        viewModel.scheduledHelper.summary?.let {
            cleaners = it.cleanersItemModel
        }

        viewModel.scheduledHelper.summary?.let {
            materials = it.cleaningMaterialsItemModel
        }

        val cleaningDetails = viewModel.cleaningDetails
        val orderSummaryModel = KotlinUtils.createOrderSummary(
            OrderType.TYPE_CLEANING,
            model,
            frequency,
            hours,
            cleaners,
            materials,
            cleaningDetails,
            baseApplication = baseApplication
        )

        // The summary goes only to the host; if no callbacks are set, it is discarded.
        parentCallbacks?.onOrderSummaryReady(orderSummaryModel)
    }

    /**
     * Logs a screen view and a trace on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(
            baseApplication,
            "setup_cleaning_service"
        )
        baseApplication.recordTrace(
            CleaningServiceFragment::class.java.simpleName,
            activity,
            null
        )
    }

    /**
     * The host must call this to receive messages, order summaries and the done event.
     */
    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    /**
     * Implemented by the host: a message with a color resource, a finished order summary, and a
     * done notice.
     */
    interface ParentCallbacks {
        fun showMessage(message: String, color: Int)
        fun onOrderSummaryReady(orderSummaryModel: OrderSummaryModel)
        fun onDone()
    }

    companion object {
        /**
         * Writes the arguments under the same keys onCreateView reads; the defaults give no
         * checkout flag and no prior summary.
         */
        fun newInstance(
            isFromCheckout: Boolean = false,
            orderSummary: OrderSummaryModel? = null
        ): CleaningServiceFragment {
            val args = Bundle()
            args.putBoolean("com.dradavo.instashop.isFromCheckout", isFromCheckout)
            args.putParcelable("com.dradavo.instashop.orderSummary", orderSummary)


            val fragment = CleaningServiceFragment().apply {
                arguments = args
            }

            return fragment
        }
    }
}
