/*
 * Shows a scheduled-order form as a RecyclerView list and turns the user's choices into order
 * summaries for its parent. onCreateView builds the view model from the fragment arguments, then
 * wires LiveData observers, the list adapter and the submit button. Chip taps and date picks go to
 * the view model and its helper; the view model answers with one-shot flags that the handlers act
 * on and then reset. Summaries, login and dialogs come out of those handlers. setParentCallbacks
 * should be called before any flag fires, because each callback use is a safe call and a summary
 * sent with no parent is dropped.
 */
package com.dradavo.instashop.scheduled.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.databinding.FragmentScheduledBinding
import com.dradavo.instashop.login.LoginActivity
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.scheduled.adapter.DataItem
import com.dradavo.instashop.scheduled.adapter.ScheduledItemsAdapter
import com.dradavo.instashop.scheduled.data.ChipGroupFrequencyItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupTimeSlotItemModel
import com.dradavo.instashop.scheduled.viewModel.ScheduledFragmentViewModel
import com.dradavo.instashop.scheduled.viewModel.ScheduledFragmentViewModelFactory
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.widget.TermsOfService
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduledFragment : Fragment() {
    /**
     * Held as nullable so the fragment works with no parent attached; every use goes through ?.
     * and does nothing when unset.
     */
    private var parentCallbacks: ParentCallbacks? = null
    private lateinit var binding: FragmentScheduledBinding
    private lateinit var viewModel: ScheduledFragmentViewModel
    private lateinit var baseApplication: BaseApplication
    /**
     * Kept as a field so the dialog last shown stays reachable; each showDatePicker call replaces
     * it with a new dialog.
     */
    private var datePickerDialog: DatePickerDialog? = null

    /**
     * Registered in a field initializer because an activity-result launcher must be registered
     * before the fragment is created. The result is passed to onLoginResult.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onLoginResult(result)
    }

    companion object {
        /**
         * Stores the values under fixed keys that onCreateView reads back. With the defaults,
         * isFromCheckout is false and the order summary is null.
         */
        fun newInstance(
            keyClient: Long,
            isFromCheckout: Boolean = false,
            orderSummary: OrderSummaryModel? = null
        ): ScheduledFragment {
            val args = Bundle()
            args.putLong("com.dradavo.instashop.clientKey", keyClient)
            args.putBoolean("com.dradavo.instashop.isFromCheckout", isFromCheckout)
            args.putParcelable("com.dradavo.instashop.orderSummary", orderSummary)
            val fragment = ScheduledFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding and baseApplication must be set before the setup calls below, which all read
        // them.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scheduled, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication

        // If arguments is null, each value reaches the factory as null. If the client key is
        // missing, it is read as -1.
        val factory = ScheduledFragmentViewModelFactory(
            baseApplication,
            arguments?.getLong("com.dradavo.instashop.clientKey", -1),
            arguments?.getBoolean("com.dradavo.instashop.isFromCheckout"),
            arguments?.getParcelable("com.dradavo.instashop.orderSummary")
        )
        viewModel = ViewModelProvider(this, factory)[ScheduledFragmentViewModel::class.java]
        setupActionButton()
        observeViewModel()
        setupRecyclerView()
        setupClickListeners()
        return binding.root
    }

    private fun setupClickListeners() {
        binding.button.setOnClickListener { onSubmitClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "setup_scheduled_order")
    }

    /**
     * Submitting only asks the view model to validate; any outcome comes back through the observed
     * flags.
     */
    private fun onSubmitClicked(view: View) = viewModel.validateForm()

    /**
     * Used after a successful login and when the recurringVisible flag fires. An edit always
     * yields TYPE_EDIT_SCHEDULED. Otherwise the type comes from the order summary passed in, or
     * TYPE_SCHEDULED when none was passed.
     */
    private fun emitOrderSummary() {
        val type = when {
            viewModel.isEditing -> OrderType.TYPE_EDIT_SCHEDULED
            else -> viewModel.orderSummaryModel?.orderType
                ?: OrderType.TYPE_SCHEDULED
        }
        val comments = when {
            !viewModel.isEditing -> baseApplication.lastOrderNote
            else -> baseApplication.activeOrder?.comments
        }
        val amount = viewModel.orderSummaryModel?.amount
        val freq = viewModel.helper.summary?.frequencyModel
        // A null comment becomes an empty string through orEmpty, so the summary always gets a
        // non-null note.
        val orderSummaryModel = KotlinUtils.createOrderSummary(
            type,
            amount,
            freq,
            comments = comments.orEmpty(),
            baseApplication = baseApplication
        )
        // This is the same summary as emitScheduledSummary builds, but it goes to
        // onOrderSummaryChanged instead of onScheduleSaved.
        parentCallbacks?.onOrderSummaryChanged(orderSummaryModel)
    }

    private fun openLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        loginLauncher.launch(intent)
    }

    private fun openTermsOfService() {
        val intent = Intent(activity, TermsOfService::class.java)
        val repo = LoginRepository(baseApplication)
        // The terms link is added only when the generic data has one. The !! throws if
        // loadGenericData returns null.
        if (repo.loadGenericData()!!.terms != null) {
            val repo = LoginRepository(baseApplication)
            intent.putExtra("loadThisLink", repo.loadGenericData()!!.terms)
        }
        startActivity(intent)
    }

    private fun showDatePicker() {
        // Locale.setDefault changes the default locale for the whole process, not just this
        // dialog.
        Locale.setDefault(Locale.forLanguageTag(baseApplication.displayLanguage))
        val calendar = Calendar.getInstance(Locale.forLanguageTag(baseApplication.displayLanguage))
        // Taken as the current instant, so the picker cannot select a day before today.
        val minDateCal = calendar.timeInMillis
        val mDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                onDateSet(calendar, view, year, month, dayOfMonth)
            }
        // The picker opens on the date held by the view model. If the fragment has no activity, no
        // dialog is made and the two calls below do nothing.
        datePickerDialog = activity?.let {
            DatePickerDialog(
                it,
                mDateSetListener,
                viewModel.year,
                viewModel.month,
                viewModel.dayOfMonth
            )
        }
        datePickerDialog?.datePicker?.minDate = minDateCal
        datePickerDialog?.show()
    }

    /**
     * The calendar shared from showDatePicker keeps its time of day and only gets the picked date.
     * The month is zero-based, as both Calendar and DatePicker use it.
     */
    private fun onDateSet(calendar: Calendar, view: DatePicker?, year: Int, month: Int, day: Int) {
        calendar.set(year, month, day)
        val selectedDate: Date = calendar.time
        viewModel.setSelectedDate(selectedDate)
    }

    private fun emitScheduledSummary() {
        val type = when {
            viewModel.isEditing -> OrderType.TYPE_EDIT_SCHEDULED
            else -> viewModel.orderSummaryModel?.orderType
                ?: OrderType.TYPE_SCHEDULED
        }
        // As in emitOrderSummary, a new order takes the last order note and an edit takes the
        // active order's comments.
        val comments = when {
            !viewModel.isEditing -> baseApplication.lastOrderNote
            else -> baseApplication.activeOrder?.comments
        }
        val amount = viewModel.orderSummaryModel?.amount
        val freq = viewModel.helper.summary?.frequencyModel
        val orderSummaryModel = KotlinUtils.createOrderSummary(
            type,
            amount,
            freq,
            comments = comments.orEmpty(),
            baseApplication = baseApplication
        )
        // Reports to onScheduleSaved, which is the only difference from emitOrderSummary.
        parentCallbacks?.onScheduleSaved(orderSummaryModel)
    }

    private fun setupActionButton() {
        binding.button.text = baseApplication.translate("checkout_scheduled_actionBtnTitle")
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).endAnimations()
        // The adapter stays null if there is no activity, so later adapter?. calls do nothing.
        binding.recyclerView.adapter = activity?.let {
            ScheduledItemsAdapter(it,
                { showDatePicker() },
                { item, chip ->
                    if (chip is ChipGroupFrequencyItemModel) {
                        viewModel.helper.selectFrequency(chip)
                    }
                    if (chip is ChipGroupTimeSlotItemModel) {
                        viewModel.helper.selectTimeSlotStart(chip)
                    }
                    chip?.let { (binding.recyclerView.adapter as? ScheduledItemsAdapter)?.selectChip(it) }
                    viewModel.selectItem(item)
                },
                { openTermsOfService() })
        }
    }

    private fun onLoginResult(activityResult: ActivityResult) {
        // Only RESULT_OK sends a summary; a cancelled login changes nothing.
        if (activityResult.resultCode == Activity.RESULT_OK)
            emitOrderSummary()

    }

    // Each one-shot event is handled and then reset in the view model.
    private fun observeViewModel() {
        viewModel.headerTitle.observe(viewLifecycleOwner, ::onErrorMessage)
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.dataLoaded.observe(viewLifecycleOwner, ::onDialogRequested)
        viewModel.dataItems.observe(viewLifecycleOwner, ::onItemsLoaded)
        viewModel.frequencyError.observe(viewLifecycleOwner, ::onFrequencyChanged)
        viewModel.timeSlotError.observe(viewLifecycleOwner, ::onTimeSlotsChanged)
        viewModel.paymentMissing.observe(viewLifecycleOwner, ::onChipGroupChanged)
        viewModel.recurringVisible.observe(viewLifecycleOwner, ::onOrderTypeChanged)
        viewModel.checkoutVisible.observe(viewLifecycleOwner, ::onScheduleTypeChanged)
        viewModel.locationError.observe(viewLifecycleOwner, ::onLoginRequired)
        viewModel.noSlots.observe(viewLifecycleOwner, ::onSelectionRequired)
        viewModel.selectedDate.observe(viewLifecycleOwner, ::onDateSelected)
    }

    /**
     * Most flag handlers below follow this shape: null does nothing, true does the action, and
     * both true and false call a clear method on the view model.
     */
    private fun onFrequencyChanged(isChanged: Boolean?) {
        isChanged?.let {
            // RecyclerView throws if its adapter is told of changes while it computes layout. In
            // that case the refresh is skipped, but the clear below still runs, so the event is
            // used up.
            if (it && !binding.recyclerView.isComputingLayout)
                binding.recyclerView.adapter?.let { adapter ->
                    (adapter as? ScheduledItemsAdapter)?.refreshItem(viewModel.helper.frequencyItem)
                    (adapter as? ScheduledItemsAdapter)?.refreshItem(viewModel.helper.timeSlotItem)
                }
            viewModel.clearNoSlots()
        }
    }

    private fun onTimeSlotsChanged(isChanged: Boolean?) {
        isChanged?.let {
            if (it && !binding.recyclerView.isComputingLayout)
                binding.recyclerView.adapter?.let { adapter ->
                    (adapter as? ScheduledItemsAdapter)?.refreshItem(viewModel.helper.hoursItem)
                    (adapter as? ScheduledItemsAdapter)?.refreshItem(viewModel.helper.timeSlotErrorItem)
                }
            viewModel.clearTimeSlotError()
        }
    }

    private fun onChipGroupChanged(isChanged: Boolean?) {
        isChanged?.let {
            if (it && !binding.recyclerView.isComputingLayout)
                binding.recyclerView.adapter?.let { adapter ->
                    (adapter as? ScheduledItemsAdapter)?.setItems(viewModel.helper.items)
                }
            viewModel.clearFrequencyError()
        }
    }

    private fun onOrderTypeChanged(isChanged: Boolean?) {
        isChanged?.let {
            if (it) emitOrderSummary()
            viewModel.clearRecurringVisible()
        }
    }

    private fun onScheduleTypeChanged(isChanged: Boolean?) {
        isChanged?.let {
            if (it) emitScheduledSummary()
            viewModel.clearCheckoutVisible()
        }
    }

    /**
     * A null message shows nothing; any other text goes to the parent with the error color
     * resource.
     */
    private fun onErrorMessage(message: String?) {
        message?.let {
            parentCallbacks?.showMessage(
                it,
                R.color.red_magnet_error
            )
        }
    }

    private fun onLoginRequired(isChanged: Boolean?) {
        isChanged?.let {
            if (it) openLogin()
            viewModel.clearLocationError()
        }
    }

    private fun onSelectionRequired(isChanged: Boolean?) {
        isChanged?.let {
            if (it) baseApplication.showSelectionDialog(activity)
            viewModel.clearCheckoutVisible()
        }
    }

    /**
     * A picked date is passed back to the view model. This handler has no clear step, so the same
     * date is handled again whenever the observer fires with it.
     */
    private fun onDateSelected(date: Date?) {
        date?.let {
            viewModel.onDateClicked(it)
        }
    }

    private fun onLoadingChanged(isChanged: Boolean?) {
        isChanged?.let {
            if (it) baseApplication.showLoading(activity, false)
            viewModel.clearLoading()
        }
    }

    private fun onDialogRequested(isChanged: Boolean?) {
        isChanged?.let {
            if (it) baseApplication.showDialog()
            viewModel.clearDataLoaded()
        }
    }

    /**
     * Item lists have no clear step; each non-null list replaces the adapter contents.
     */
    private fun onItemsLoaded(items: List<DataItem>?) {
        items?.let { binding.recyclerView.adapter?.let { adapter -> (adapter as? ScheduledItemsAdapter)?.setItems(items) } }
    }

    /**
     * The host implements this to show messages and to receive the two kinds of order summary.
     */
    interface ParentCallbacks {
        /**
         * messageColor is a color resource id, such as the one passed by onErrorMessage.
         */
        fun showMessage(errorMessage: String, messageColor: Int)
        fun onOrderSummaryChanged(orderSummaryModel: OrderSummaryModel)
        fun onScheduleSaved(orderSummaryModel: OrderSummaryModel)
    }
}
