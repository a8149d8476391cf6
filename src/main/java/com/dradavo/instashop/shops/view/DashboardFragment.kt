/*
 * Hosts the home screen: a search toolbar above a child container that holds a
 * FastSuperStoreFragment at the bottom, with TabbedMarketplaceFragment instances stacked on it or
 * swapped in as stores and business types are opened. It serves as the ParentCallbacks of those
 * children, which call back to open stores, set up the toolbar or start address selection. Address
 * selection reads the lists kept on BaseApplication, shows a slider popup and writes the chosen
 * delivery details back, then broadcasts "reloadMarketPlace". That broadcast is caught here
 * between onStart and onStop and reloads the super store. When location info is missing, the app
 * restarts from SplashActivity and the process exits.
 */
package com.dradavo.instashop.shops.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.bottomPopUp.view.SliderPopUpSelectionFragment
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.data.CheckoutAddressItemModel
import com.dradavo.instashop.cart.data.CheckoutItem
import com.dradavo.instashop.cart.data.addressItems
import com.dradavo.instashop.contact.view.ContactActivity
import com.dradavo.instashop.databinding.FragmentDashboardBinding
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.marketPlace.view.FastSuperStoreFragment
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.shopSearch.view.ShopSearchActivity
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.utils.KotlinUtils
import kotlin.system.exitProcess

class DashboardFragment : Fragment(), ParentCallbacks {

    private lateinit var binding: FragmentDashboardBinding
    private lateinit var baseApplication: BaseApplication

    /**
     * Built at construction with this fragment as its callback; it is used only when the child
     * manager has no super store under its tag.
     */
    private val createdSuperStoreFragment: FastSuperStoreFragment = FastSuperStoreFragment.createInstance(this)
    /**
     * Looks up the child manager by tag first, so an instance already held there is used instead
     * of the one built at construction, and both add and remove act on the fragment that is really
     * in the container.
     */
    private val superStoreFragment: FastSuperStoreFragment
        get() = childFragmentManager.findFragmentByTag(FastSuperStoreFragment::class.simpleName) as? FastSuperStoreFragment
            ?: createdSuperStoreFragment
    /**
     * Reassigned each time a store, business type or home marketplace is opened; it starts as a
     * home instance (first argument true).
     */
    private var marketplaceFragment: TabbedMarketplaceFragment =
        TabbedMarketplaceFragment.newInstance(true, null, null, false, this)

    /**
     * The popup currently shown, if any; each new popup dismisses the previous one first.
     */
    private var popUpFragment: SliderPopUpSelectionFragment? = null

    companion object {
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts sent while stopped are
     * missed. It checks which fragment the container shows now: on the super store it reloads in
     * place; over a tabbed marketplace it first queues a pop of one back stack entry, which runs
     * asynchronously, so the reload call comes before the pop takes effect.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragmentShown: Fragment? = childFragmentManager.findFragmentById(R.id.marketplaceFragmentContainer)
            if (fragmentShown is FastSuperStoreFragment) {
                superStoreFragment.reloadMarketPlace()
            } else if (fragmentShown is TabbedMarketplaceFragment) {
                childFragmentManager.popBackStack()
                superStoreFragment.reloadMarketPlace()
            }
        }
    }

    /**
     * Wraps the application's popup address list, or an empty list when it is null, and the
     * current delivery details into a non-editable address item that feeds the slider popup.
     */
    private fun buildAddressItem(): DataItem {

        val defaultAddress = baseApplication.addressesListForPopUp ?: emptyList()

        val deliveryDetails: DeliveryDetails? = baseApplication.currentDeliveryDetails

        return DataItem.AddressTypeItem(
            allowEdit = false,
            item = CheckoutItem.ITEM_TYPE_ADDRESS,
            itemModelList =
            addressItems(CheckoutItem.ITEM_TYPE_ADDRESS, deliveryDetails, defaultAddress)
        )
    }

    /**
     * Returns early when detached, since a child transaction needs an attached host.
     */
    private fun replaceWithSuperStore() {
        if (activity == null || !isAdded) {
            return
        }

        // When the super store is already in the manager, it and the marketplace fragment are
        // removed in a separate commit before the super store is added again under its tag.
        if (superStoreFragment.isAdded) {
            childFragmentManager.beginTransaction().remove(superStoreFragment).remove(marketplaceFragment).commit()
        }

        val marketPlaceFragmentTransaction = childFragmentManager.beginTransaction()
        // The super store is the bottom of the container, kept off the back stack: a back press
        // pops down to it, and back on it leaves the app.
        marketPlaceFragmentTransaction
            .add(R.id.marketplaceFragmentContainer, superStoreFragment, FastSuperStoreFragment::class.simpleName)
        marketPlaceFragmentTransaction.commit()
    }

    /**
     * Matches the picked row back to full delivery details by objectId. With no match, the app
     * restarts from SplashActivity in a cleared task and the process ends; with a match, the
     * details are applied.
     */
    private fun applySelectedAddress(address: CheckoutAddressItemModel) {
        val delivery = baseApplication.addressesListForPopUp.firstOrNull {
            it.objectId == address.objectId
        }

        if (activity != null) {
            if (delivery == null) {
                val mStartActivity = Intent(activity, SplashActivity::class.java)
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                requireActivity().startActivity(mStartActivity)
                exitProcess(0)
            } else {
                applyDeliveryDetails(delivery)
            }
        }
    }

    /**
     * Counts one more selection on the details, then saves them through the application, updates
     * the delivery location, location info and selected location, closes the popup and broadcasts
     * so the open marketplace reloads for the new address.
     */
    private fun applyDeliveryDetails(details: DeliveryDetails) {
        details.selections += 1
        baseApplication.updateDeliveryDetails(
            "DeliveryDetailsListAdapter.In",
            details,
            true
        )
        baseApplication.updateDeliveryLocation(details)
        baseApplication.locationInfo = details.locationInfo
        baseApplication.setSelectedLocation(details.location)

        popUpFragment?.dismiss()

        // Notify
        val intent = Intent().apply { action = "reloadMarketPlace" }
        activity?.sendBroadcast(intent)
    }

    /**
     * Tapping the already selected row only closes the popup; the popup's button opens
     * LocationActivity to add a new address while showing the current one.
     */
    private fun showSelectAddressPopUp() {
        popUpFragment?.dismiss()

        val cancelButtonTitle = baseApplication.getTransForThisKey("Cancel")

        showSliderPopUp(cancelButtonTitle, buildAddressItem(), {
            // Another address than the selected one is applied; the selected one only closes the
            // popup.
            if (!it.isSelected) {
                applySelectedAddress(it as CheckoutAddressItemModel)
            } else {
                popUpFragment?.dismiss()
            }
        }, {
            updateState(true, true)
        })
    }

    /**
     * Builds the popup model from the item's title, rows and action settings, with the given text
     * on the button. Listeners are set after creation, and the popup goes on the activity's
     * fragment manager, not the child one; with no activity it is built but never shown.
     */
    private fun showSliderPopUp(
        cancelButtonTitle: String,
        item: DataItem,
        itemListener: ((SingleSelectionModel) -> Unit)?,
        buttonClickListener: (() -> Unit)?
    ) {
        popUpFragment?.dismiss()

        popUpFragment = SliderPopUpSelectionFragment.newInstance().apply {
            selectionModel = SliderPopUpSelectionModel(
                    title = item.checkoutItem.title,
                    dataList = item.checkoutItemModelList,
                    buttonText = cancelButtonTitle,
                    actionTitle = item.checkoutItem.actionTitle,
                    hasAction = item.checkoutItem.hasAction
                )
        }
        popUpFragment?.itemListener = itemListener
        popUpFragment?.buttonClickListener = buttonClickListener

        activity?.apply {
            popUpFragment?.show(supportFragmentManager, "BACKSTACK_GLOBAL_POP_UP")
        }
    }

    /**
     * Swaps a fresh home marketplace into the container with slide animations. The transaction is
     * on the back stack, so back undoes the replace and the super store returns.
     */
    fun reloadMarketplace() {
        if (activity == null || !isAdded) {
            return
        }

        marketplaceFragment = TabbedMarketplaceFragment.newInstance(true, null, null, false, this)

        val marketPlaceFragmentTransaction = childFragmentManager.beginTransaction()
        marketPlaceFragmentTransaction
            .addToBackStack(TabbedMarketplaceFragment::class.simpleName)
        marketPlaceFragmentTransaction.setCustomAnimations(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left,
            R.anim.slide_in_from_left,
            R.anim.slide_out_to_right
        )
        marketPlaceFragmentTransaction
            .replace(
                R.id.marketplaceFragmentContainer,
                marketplaceFragment, TabbedMarketplaceFragment::class.simpleName
            )
        marketPlaceFragmentTransaction.commit()
    }

    /**
     * Without location info (and with an activity) the app restarts from SplashActivity and the
     * process ends. Otherwise the text is chosen by the first field present: area gives "locality,
     * area", e.g. locality "Marina" and area "Dubai" give "Marina, Dubai"; else locality gives
     * "location, locality"; else the location alone; else the region, falling back to the country
     * in the location JSON.
     */
    fun getAddressText(): String? {
        if (baseApplication.locationInfo == null && activity != null) {
            val mStartActivity = Intent(activity, SplashActivity::class.java)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mStartActivity)
            exitProcess(0)
        }

        val location: String? = baseApplication.locationInfo.location
        val locality: String? = if (baseApplication.locationInfo != null) baseApplication.locationInfo.locality else null
        val area: String? = if (baseApplication.locationInfo != null) baseApplication.locationInfo.area else null

        return when {
            area != null -> {
                "$locality, $area"
            }
            locality != null -> {
                "$location, $locality"
            }
            location != null -> {
                "$location"
            }
            else -> {
                baseApplication.locationInfo.region
                    ?: KotlinUtils.getLocationJson(baseApplication).get("country").asString
            }
        }
    }

    /**
     * Hands closing the marketplace to the activity's back handling.
     */
    override fun hideMarketPlace() {
        activity?.onBackPressed()
    }

    /**
     * Opens LocationActivity; newAddress and forceToThisAddress travel as boolean extras under the
     * names below.
     */
    override fun updateState(showCurrentAddress: Boolean, newAddress: Boolean) {
        if (activity != null) {
            val intent: Intent = Intent(activity, LocationActivity::class.java).apply {
                putExtra("com.dradavo.instashop.newAddress", newAddress)
                putExtra("com.dradavo.instashop.forceToThisAddress", showCurrentAddress)
            }
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Resets the toolbar to its home look: progress shown, back and location buttons hidden,
     * search hint shown.
     */
    override fun refresh() {
        binding.toolbarWithSearch.progressView.visibility = View.VISIBLE

        binding.toolbarWithSearch.searchView.searchInput.isEnabled = true
        // Enabled but not focusable, so a tap reaches the click listener that opens
        // ShopSearchActivity instead of raising the keyboard.
        binding.toolbarWithSearch.searchView.searchInput.isFocusable = false
        binding.toolbarWithSearch.supportButton.setOnClickListener {
            startActivity(Intent(activity, ContactActivity::class.java))
        }
        binding.toolbarWithSearch.searchView.searchInput.hint =
            baseApplication.getTransForThisKey("clientSearch_generic")
        binding.toolbarWithSearch.searchView.searchInput.setOnClickListener {
            val intent = Intent(activity, ShopSearchActivity::class.java)
            startActivity(intent)
        }
        binding.toolbarWithSearch.backButton.visibility = View.GONE
        binding.toolbarWithSearch.locationButton.visibility = View.GONE
        binding.toolbarWithSearch.searchHint.visibility = View.VISIBLE
        binding.toolbarWithSearch.contentView.visibility = View.VISIBLE
        binding.toolbarWithSearch.supportButton.setImageResource(R.drawable.ic_support)
    }

    /**
     * Unlike openStore, this adds the non-home marketplace on top of the super store instead of
     * replacing it, under its own back stack name, so back removes only this fragment.
     */
    override fun selectBusinessType(businessType: String?, category: String?, isSuperFast: Boolean) {
        if (activity == null || !isAdded) {
            return
        }

        marketplaceFragment =
            TabbedMarketplaceFragment.newInstance(false, businessType, category, isSuperFast, this)

        val marketPlaceFragmentTransaction = childFragmentManager.beginTransaction()
        marketPlaceFragmentTransaction.addToBackStack("TabbedMarketplaceFragmentNoSuperstore")
        marketPlaceFragmentTransaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.exit_to_left,
            R.anim.enter_from_right
        )
        marketPlaceFragmentTransaction.add(
            R.id.marketplaceFragmentContainer,
            marketplaceFragment, TabbedMarketplaceFragment::class.simpleName)
        // The super store pauses under it and resumes on back, setting the home's toolbar again.
        marketPlaceFragmentTransaction.setMaxLifecycle(superStoreFragment, Lifecycle.State.STARTED)
        marketPlaceFragmentTransaction.commit()
    }

    /**
     * The super store is added only on first creation; with saved state the child manager brings
     * back its own fragments, and adding again would stack a second copy.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        retainInstance = true

        binding = FragmentDashboardBinding.inflate(inflater, container, false)

        // Set on each view creation; every later method reads the application through this field,
        // so none may run before the view exists.
        baseApplication = requireContext().applicationContext as BaseApplication

        if (savedInstanceState == null) {
            replaceWithSuperStore()
        }

        return binding.root
    }

    /**
     * Records a trace for this screen each time it resumes.
     */
    override fun onResume() {
        super.onResume()
        baseApplication.recordTrace(DashboardFragment::class.simpleName, activity, null)
    }

    override fun onStart() {
        super.onStart()

        val filter = IntentFilter("reloadMarketPlace")
        activity?.registerReceiver(networkReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering can throw, for instance when onStart had no activity and nothing was
        // registered; the exception is ignored.
        try {
            activity?.unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces the container content with a non-home marketplace for the given business type and
     * category (not super fast), on the back stack so back returns to the super store.
     */
    override fun openStore(businessType: String?, category: String?) {
        if (activity == null || !isAdded) {
            return
        }

        marketplaceFragment =
            TabbedMarketplaceFragment.newInstance(false, businessType, category, false, this)

        val marketPlaceFragmentTransaction = childFragmentManager.beginTransaction()
        marketPlaceFragmentTransaction
            .addToBackStack(TabbedMarketplaceFragment::class.simpleName)
        marketPlaceFragmentTransaction.setCustomAnimations(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left,
            R.anim.slide_in_from_left,
            R.anim.slide_out_to_right
        )
        marketPlaceFragmentTransaction
            .replace(
                R.id.marketplaceFragmentContainer,
                marketplaceFragment, TabbedMarketplaceFragment::class.simpleName
            )
        marketPlaceFragmentTransaction.commit()
    }

    /**
     * With true, addresses are only refreshed, and only when the list exists but is empty. With
     * false, the address picker opens: a non-empty list shows the popup at once; otherwise
     * delivery details are fetched and, if any arrive, stored and shown. An empty result opens
     * LocationActivity, asking for a new address unless login should be shown; results other than
     * success are ignored.
     */
    override fun setToolbarVisible(isVisible: Boolean) {
        if (isVisible) {
            val deliveryList = baseApplication.addressesListForPopUp

            if (deliveryList != null && deliveryList.isEmpty()) {
                baseApplication.refreshDeliveryDetails(true)
            }

            return
        }

        val deliveryList = baseApplication.addressesListForPopUp

        val showDefaultLocation = deliveryList != null && deliveryList.isNotEmpty()
        if (showDefaultLocation) {
            showSelectAddressPopUp()
        } else {
            val helper = FetchDDHelper(null, null, null, null, 1, 0, baseApplication.buildSystemInfo(), "C")

            DeliveryDetailsRepository(baseApplication).getDeliveryDetails(
                "FastSuperStoreFragment.C", helper
            ) {
                when (it) {
                    is CategoriesRepository.NetworkResource.Success -> {
                        val deliveryDetailsDataResult = it.data as DeliveryDetailsDataResult?
                        val addressList = deliveryDetailsDataResult?.result?.deliveryDetails

                        if (addressList != null && addressList.size > 0) {
                            baseApplication.storeDeliveryDetails(addressList)
                            showSelectAddressPopUp()
                        } else {
                            updateState(false, !baseApplication.shouldShowLogin())
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Outside home, the location button shows the address text and its arrow icon; tapping it
     * opens LocationActivity when neither current details nor an address list exist, and the
     * address picker otherwise.
     */
    override fun initToolbarMarketPlace(
        isHome: Boolean,
        businessType: String?,
    ) {
        if (!isHome) {
            binding.toolbarWithSearch.locationButton.visibility = View.VISIBLE
            binding.toolbarWithSearch.locationText.visibility = View.VISIBLE
            binding.toolbarWithSearch.locationText.text =
                baseApplication.getTransForThisKey("marketplace_current_location")
            binding.toolbarWithSearch.locationValue.text = getAddressText()
            binding.toolbarWithSearch.locationValue.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_location_arrow) },
                null
            )

            binding.toolbarWithSearch.locationButton.setOnClickListener {
                val shouldSelectAddress = (baseApplication.currentDeliveryDetails == null)
                    && (baseApplication.addressesListForPopUp == null)

                if (shouldSelectAddress) {
                    updateState(true, false)
                } else {
                    setToolbarVisible(false)
                }
            }
        }

        // Home shows the search hint; other screens show the back and location buttons instead.
        binding.toolbarWithSearch.backButton.visibility = if (isHome) View.GONE else View.VISIBLE
        binding.toolbarWithSearch.locationButton.visibility = if (isHome) View.GONE else View.VISIBLE
        binding.toolbarWithSearch.searchHint.visibility = if (isHome) View.VISIBLE else View.GONE
        binding.toolbarWithSearch.contentView.visibility = View.VISIBLE
        binding.toolbarWithSearch.supportButton.visibility = View.VISIBLE

        binding.toolbarWithSearch.searchView.searchInput.isEnabled = true
        binding.toolbarWithSearch.locationButton.isEnabled = true
        binding.toolbarWithSearch.searchView.searchInput.isFocusable = false
        binding.toolbarWithSearch.backButton.isEnabled = true
        binding.toolbarWithSearch.searchView.searchInput.hint =
            baseApplication.getTransForThisKey("clientSearch_generic")
        // The search screen gets the business type, which may be null, so it can scope the search.
        binding.toolbarWithSearch.searchView.searchInput.setOnClickListener {
            val intent = Intent(activity, ShopSearchActivity::class.java).apply {
                putExtra("com.dradavo.instashop.selectedBusinessType", businessType)
            }
            startActivity(intent)
        }
        binding.toolbarWithSearch.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.toolbarWithSearch.supportButton.setOnClickListener {
            startActivity(Intent(activity, ContactActivity::class.java))
        }
    }
}
