/*
 * Shows the user's saved delivery addresses in a RecyclerView and turns a tap on a row into an
 * action. onCreateView builds the view model from the "isDL" and "helperForDL" arguments written
 * by newInstance, then observes its LiveData to swap between the list and the empty layout. A tap
 * reaches onAddressSelected through the adapter's lambda. In dynamic-link mode the tapped address
 * is applied and the activity finishes with RESULT_OK. Otherwise a dialog offers edit, make
 * primary and delete. Requests for the host go through ParentCallbacks, which the host must
 * register with setParentCallbacks, and address state is shared through BaseApplication.
 */
package com.dradavo.instashop.delivery.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.databinding.FragmentDeliveryAddressesListBinding
import com.dradavo.instashop.delivery.adapter.DeliveryAddressesListAdapter
import com.dradavo.instashop.delivery.data.DeliveryAddressesItemModel
import com.dradavo.instashop.delivery.viewModel.DeliveryAddressesListViewModel
import com.dradavo.instashop.delivery.viewModel.DeliveryAddressesListViewModelFactory
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsOrDeliveryDetailsDynamicLinkHelper
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.utils.EventManager

class DeliveryAddressesListFragment : Fragment() {
    private lateinit var viewModel: DeliveryAddressesListViewModel
    private lateinit var binding: FragmentDeliveryAddressesListBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * Nullable, so every callback invoked before setParentCallbacks is silently skipped.
     */
    private var parentCallbacks: ParentCallbacks? = null

    interface ParentCallbacks {
        fun onAddAddressRequested()

        fun onAddressesChanged()

        fun onAddressUpdateRequested(newAddress: Boolean?, deliveryDetails: DeliveryDetails?, changeCurrent: Boolean)

        fun onMessage(message: String, showTitle: Boolean?)
    }

    companion object {
        /**
         * The argument keys here must match the ones read in onCreateView and onResume; a mismatch
         * makes them fall back to false and null.
         */
        fun newInstance(
            isDynamicLink: Boolean,
            helper: GetClientsOrDeliveryDetailsDynamicLinkHelper?,
        ): DeliveryAddressesListFragment {
            val fragment = DeliveryAddressesListFragment()
            val args = Bundle()
            args.putBoolean("isDL", isDynamicLink)
            args.putParcelable("helperForDL", helper)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_addresses_list, container, false)
        // The cast throws ClassCastException unless the application class is BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication
        // Without arguments, arguments?.getBoolean yields null rather than false, so the factory
        // receives a nullable Boolean.
        val viewModelFactory = DeliveryAddressesListViewModelFactory(
            baseApplication,
            arguments?.getBoolean("isDL", false),
            arguments?.getParcelable<GetClientsOrDeliveryDetailsDynamicLinkHelper>("helperForDL"),
        )
        // The provider is scoped to this fragment, so the factory is only used when no view model
        // exists yet for it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DeliveryAddressesListViewModel::class.java)
        // LiveData delivers values only once the view lifecycle is started, so the adapter set up
        // next is already in place when the first list arrives.
        observeViewModel()
        setupRecyclerView()
        setupTexts()
        return binding.root
    }

    private fun setupTexts() {
        binding.subtitleText.text = baseApplication.translate("No delivery addresses")
        binding.titleText.text = baseApplication.translate("empty_address_selector_title")
        // Both buttons get the same label and the same callback, so either one starts the
        // add-address flow.
        binding.changeButton.text =
            baseApplication.translate("delivery_details_add_address").removeDiacritics()
        binding.addButton.text =
            baseApplication.translate("delivery_details_add_address").removeDiacritics()
        binding.addButton.setOnClickListener { parentCallbacks?.onAddAddressRequested() }
        binding.changeButton.setOnClickListener { parentCallbacks?.onAddAddressRequested() }
    }

    private fun onAddressSelected(item: SingleSelectionModel) {
        // The cast assumes the adapter only emits DeliveryAddressesItemModel, and any other
        // SingleSelectionModel throws ClassCastException.
        val model = item as DeliveryAddressesItemModel
        val deliveryDetails = model.deliveryDetails
        // Compared with true, so a null result takes the dialog branch.
        if (viewModel.isDynamicLink() == true) {
            baseApplication.applyDeliveryDetails(deliveryDetails)
            val parentIntent = Intent()
            // The result carries no extras, because the choice was already stored in
            // BaseApplication on the line above.
            activity?.setResult(Activity.RESULT_OK, parentIntent)
            activity?.finish()
        } else {
            // If the fragment is detached, the tap is ignored.
            val activity = this.activity ?: return
            val dialog = AlertDialog.Builder(activity)
            // The title puts the subtitle first, so subtitle "Main St 5" and title "Home" give
            // "Main St 5, Home".
            dialog.setTitle(item.subtitle + ", " + item.title)
            // No delivery data loaded: restart from the splash screen
            if (baseApplication.currentDeliveryDetails == null &&
                baseApplication.deliveryDetailsList == null
            ) {
                // This starts the splash screen but does not return, so the dialog below is still
                // built and shown.
                val msgIntent = Intent(activity, SplashActivity::class.java)
                msgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(msgIntent)
            }
            val currentDetails = baseApplication.currentDeliveryDetails
            // Addresses are matched by objectId. The same test guards the primary and delete
            // buttons, so the current address gets only Edit, while any other address gets a
            // prompt, Edit, make primary and Delete.
            if (currentDetails == null || !currentDetails.objectId.equals(deliveryDetails.objectId)) {
                dialog.setMessage(baseApplication.translate("switch_address_prompt"))
            }
            dialog.setNeutralButton(baseApplication.translate("edit")) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                parentCallbacks?.onAddressUpdateRequested(
                    false,
                    deliveryDetails,
                    false,
                )
            }
            val currentDetails2 = baseApplication.currentDeliveryDetails
            if (currentDetails2 == null || !currentDetails2.objectId.equals(deliveryDetails.objectId)) {
                val primaryText = baseApplication.translate("makePrimaryAddress_btnTitle")
                // Only the lowercase word "address" is removed from the label, so a translated
                // label "Set address" would become "Set ".
                dialog.setPositiveButton(primaryText.replace("address", "")) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    setPrimaryAddress(deliveryDetails)
                }
            }
            val currentDetails3 = baseApplication.currentDeliveryDetails
            if (currentDetails3 == null || !currentDetails3.objectId.equals(deliveryDetails.objectId)) {
                dialog.setNegativeButton(baseApplication.translate("delete")) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    val confirmation =
                        SweetAlertDialog(
                            activity,
                            SweetAlertDialog.WARNING_TYPE,
                        )
                    confirmation.setTitleText(baseApplication.translate("Delete"))
                    confirmation.setContentText(baseApplication.translate("Address_delete_confirmation"))
                    confirmation.setCancelText(baseApplication.translate("Cancel"))
                    confirmation.setConfirmText(baseApplication.translate("Delete"))
                    confirmation.showCancelButton(true)
                    // Deletion runs only on confirm, and cancel just closes the warning.
                    confirmation.setConfirmClickListener { sweetAlertDialog: SweetAlertDialog ->
                        sweetAlertDialog.dismiss()
                        viewModel.deleteAddress(model, deliveryDetails)
                    }
                    confirmation.show()
                }
            }
            dialog.show()
        }
    }

    /**
     * A null argument throws NullPointerException at the !! below.
     */
    private fun setPrimaryAddress(dle: DeliveryDetails?) {
        // The selection counter goes up by one, for example 3 to 4, before the details are written
        // back.
        dle!!.selections = dle.selections + 1
        // The application's stored details, delivery location, location info and selected location
        // are all updated before the host is told that addresses changed.
        baseApplication.updateDeliveryDetails("DeliveryDetailsListAdapter.In", dle, true)
        baseApplication.updateDeliveryLocation(dle)
        baseApplication.setLocationInfo(dle.locationInfo)
        baseApplication.setSelectedLocation(dle.location)
        parentCallbacks?.onAddressesChanged()
    }

    private fun setupRecyclerView() {
        binding.addressesList.layoutManager = LinearLayoutManager(this.activity)
        // Without an attached activity the adapter stays null, and the addresses observer's safe
        // cast then skips setItems.
        binding.addressesList.adapter =
            this.activity?.let {
                DeliveryAddressesListAdapter(it) { item: SingleSelectionModel ->
                    onAddressSelected(item)
                }
            }
    }

    private fun observeViewModel() {
        viewModel.title.observe(this.viewLifecycleOwner) {
            // Null values are ignored here and in the observers below.
            it ?: return@observe
            parentCallbacks?.onMessage(it, true)
        }
        viewModel.addresses.observe(this.viewLifecycleOwner) {
            it ?: return@observe
            // Any non-null list shows the content layout, even an empty one. Only emptyState
            // switches to the empty layout.
            binding.contentLayout.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
            (binding.addressesList.adapter as? DeliveryAddressesListAdapter)?.setItems(it)
        }
        viewModel.errorState.observe(this.viewLifecycleOwner) {
            it ?: return@observe
            baseApplication.showErrorDialog(this.activity)
            // Clearing the state stops the dialog from reappearing when LiveData replays its
            // latest value to a new observer.
            viewModel.clearErrorState()
        }
        viewModel.emptyState.observe(this.viewLifecycleOwner) {
            it ?: return@observe
            showEmptyState()
            viewModel.clearEmptyState()
        }
    }

    /**
     * Called by the host. A null argument is ignored, and otherwise the update is left to the view
     * model.
     */
    fun selectAddress(deliveryDetails: DeliveryDetails?) {
        deliveryDetails ?: return
        viewModel.updateAddress(deliveryDetails)
    }

    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    /**
     * Public so the host can force the empty layout. The observer of emptyState also uses it.
     */
    fun showEmptyState() {
        binding.contentLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
    }

    /**
     * The new data arrives through the addresses or emptyState observers, not as a return value.
     */
    fun reloadAddresses() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "delivery_details_list")
        // This runs on every resume, but only for fragments created in dynamic-link mode.
        if (arguments?.getBoolean("isDL", false) == true) {
            EventManager.parseLinkPath(null)
        }
        // The trace is keyed by this class's simple name, with no extra data.
        baseApplication.recordTrace(
            DeliveryAddressesListFragment::class.java.simpleName,
            this.activity,
            null,
        )
    }
}
