/*
 * Hosts the tabbed marketplace fragment under a toolbar that shows the current location, a search
 * entry, and back and support buttons. onCreate reads the selected business type from the intent,
 * puts a fresh TabbedMarketplaceFragment into the root container and then builds the toolbar; the
 * fragment reports business type changes through the listener wired in onAttachFragment. Tapping
 * the location button either opens LocationActivity through locationLauncher or shows a bottom
 * pop-up of saved addresses, fetching them from the server first when none are stored locally.
 * Picking an address makes it the current delivery details and broadcasts a marketplace reload,
 * while a successful return from LocationActivity rebuilds both the fragment and the toolbar.
 * Missing location info, or a picked address that is not in the local store, restarts the app from
 * SplashActivity.
 */
package com.dradavo.instashop.shops.view

import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.data.CheckoutAddressItemModel
import com.dradavo.instashop.cart.data.CheckoutItem
import com.dradavo.instashop.cart.data.addressItems
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.databinding.TabbedMarketplaceBinding
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseActivity2
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.bottomPopUp.view.SliderPopUpSelectionFragment
import com.dradavo.instashop.contact.view.ContactActivity
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.shopSearch.view.ShopSearchActivity
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.utils.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.system.exitProcess

class TabbedMarketPlaceActivity : BaseActivity2(), TabbedMarketplaceFragment.TabbedMarketplaceListener {

    companion object

    private lateinit var binding: TabbedMarketplaceBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * The single pop-up currently on screen; every path that shows or closes a pop-up goes through
     * this reference, so an older one is dismissed before a new one replaces it.
     */
    private var popUpFragment: SliderPopUpSelectionFragment? = null

    private lateinit var tabbedMarketplaceFragment: Fragment
    /**
     * Seeded from the launch intent and overwritten by the fragment through setBusinessTypeId;
     * businessTypeName matches against it when the search field is tapped.
     */
    private var selectedBusinessTypeId: String? = null
    /**
     * Registered as a field initializer so registration happens before the activity starts. Only
     * RESULT_OK triggers a rebuild, and any other result leaves the screen as it was.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // This replaces the fragment in the root container with a fresh one.
            showTabbedFragment()
            setupToolbar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupToolbar runs, because every toolbar view is reached
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.tabbed_marketplace)
        baseApplication = application as BaseApplication
        baseApplication.setCurrentActivity(this)
        selectedBusinessTypeId = intent.getStringExtra("com.dradavo.instashop.selectedBusinessType")
        showTabbedFragment()
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        baseApplication.trackScreenView(
            TabbedMarketPlaceActivity::class.java.simpleName,
            this, null
        )
    }

    /**
     * Only stores the id; nothing is redrawn here, and the new value takes effect the next time
     * the search field is tapped.
     */
    override fun setBusinessTypeId(businessTypeId: String) {
        selectedBusinessTypeId = businessTypeId
    }

    /**
     * Also called again after LocationActivity returns OK, so every label and listener is
     * reassigned on each call rather than added to.
     */
    fun setupToolbar() {
        val deliveryDetailsRepository = DeliveryDetailsRepository(baseApplication)
        // Read once per setup, so the location click handler below decides using this snapshot
        // rather than a fresh read.
        val savedAddresses = deliveryDetailsRepository.getAddresses()
        binding.instashopBar.locationButton.visibility = View.VISIBLE
        binding.instashopBar.locationText.visibility = View.VISIBLE

        // Headline and current location label
        binding.instashopBar.locationText.text = baseApplication.getTransForThisKey("marketplace_current_location")
        // May not return: buildLocationLabel restarts the app when there is no location info.
        binding.instashopBar.locationValue.text = buildLocationLabel()
        binding.instashopBar.locationValue.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(this, R.drawable.ic_edit_add_address), null
        )
        AppUtils.setSafeOnClickListener(binding.instashopBar.locationButton) {
            // With no current delivery details and no stored address list, the picker opens with
            // changeAddress true and newAddress false; otherwise the addresses are loaded or
            // fetched and shown in the pop-up.
            if (baseApplication.getCurrentDeliveryDetails() == null && savedAddresses == null) {
                openLocationPicker(true, false)
            } else {
                loadAddresses(false)
            }
        }
        binding.instashopBar.backButton.setVisibility(View.VISIBLE)
        binding.instashopBar.locationButton.setVisibility(View.VISIBLE)
        binding.instashopBar.logoImage.setVisibility(View.GONE)
        binding.instashopBar.contentView.setVisibility(View.VISIBLE)
        binding.instashopBar.supportButton.setVisibility(View.VISIBLE)
        binding.instashopBar.searchView.searchInput.isEnabled = true
        binding.instashopBar.locationButton.isEnabled = true
        // Not focusable, so a tap does not bring up the keyboard; the click listener below opens
        // ShopSearchActivity instead.
        binding.instashopBar.searchView.searchInput.isFocusable = false
        binding.instashopBar.backButton.isEnabled = true
        binding.instashopBar.searchView.searchInput.hint = baseApplication.getTransForThisKey("clientSearch_generic")
        binding.instashopBar.searchView.searchInput.setOnClickListener { v: View? ->
            //Search click handler
            val shopSearchIntent = Intent(this@TabbedMarketPlaceActivity, ShopSearchActivity::class.java)
            // Passes the business type name rather than its id; this is an empty string when no
            // name matches.
            shopSearchIntent.putExtra(
                "com.dradavo.instashop.selectedBusinessType",
                businessTypeName
            )
            shopSearchIntent.putExtra("com.dradavo.instashop.searchType", "marketPlaceSearch")
            startActivity(shopSearchIntent)
        }
        binding.instashopBar.backButton.setOnClickListener { v: View? -> onBackPressed() }
        binding.instashopBar.supportButton.setOnClickListener { v: View? -> startActivity(Intent(this@TabbedMarketPlaceActivity, ContactActivity::class.java)) }
    }

    /**
     * On success the cached addresses are replaced with whatever the response holds, even null;
     * failures are only logged or ignored, so the cache is left untouched.
     */
    private fun fetchAddresses() {
        val deliveryDetailsRepositoryV2 = DeliveryDetailsRepository(application)
        val request = FetchDDHelper(
            null,
            null,
            null,
            null,
            1,
            0,
            baseApplication.getSystemInfo(),
            "C"
        )
        deliveryDetailsRepositoryV2.getDeliveryDetails("LoginVerificationViewModel", request) { result ->

            when (result) {

                is CategoriesRepository.NetworkResource.Success -> {
                    Timber.tag("hello3")
                        .d("downloadAllAddresses Success: ${result.data}")
                    deliveryDetailsRepositoryV2.clearCache()
                    // The callback result is untyped, so it is cast; a null response leads to null
                    // being stored.
                    val response = result.data as DeliveryDetailsDataResult?
                    deliveryDetailsRepositoryV2.setDeliveryDetails(response?.getResult()?.getDeliveryDetails())
                }

                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("hello3")
                        .d("downloadAllAddresses Failure: ${result.message}")
                }

                is CategoriesRepository.NetworkResource.FailureWithCode -> Unit
            }
        }
    }

    /**
     * Prefers "locality, area" and otherwise appends the locality to the location text. For
     * example, locality Athens with area Attica gives "Athens, Attica", and the location text is
     * dropped. When neither is set and the location text is null, it falls back to the region,
     * then to the "country" entry from AppUtils.getCountryInfo.
     */
    private fun buildLocationLabel(): String? {
        return if (baseApplication.getLocationInfo() != null) {
            var label = baseApplication.getLocationInfo().getLocation()
            val city = if (baseApplication.getLocationInfo() != null) baseApplication.getLocationInfo().getLocality() else null
            val state = if (baseApplication.getLocationInfo() != null) baseApplication.getLocationInfo().getArea() else null
            if (state != null) {
                label = "$city, $state"
            } else if (city != null) {
                label += ", $city"
            } else if (label == null) {
                label = baseApplication.getLocationInfo().getRegion()
                    ?: AppUtils.getCountryInfo(baseApplication)["country"].asString
            }
            label
        } else {
            // restartApp returns Nothing, which lets this branch stand as the String? result.
            restartApp()
        }
    }

    /**
     * Starts SplashActivity in a new task with CLEAR_TOP and then ends the process with
     * exitProcess(0), so code after any call to it never runs.
     */
    private fun restartApp(): Nothing {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        startActivity(intent)
        exitProcess(0)
    }

    private fun buildPopUpData(): DataItem {
        val repository = DeliveryDetailsRepository(baseApplication)
        // A null stored list is treated as empty, so the pop-up can still be built and shows only
        // what addressItems makes from the current location.
        val currentAddresses = repository.getAddresses() ?: emptyList()

        val currentLocation = baseApplication.getCurrentDeliveryDetails()

        val section = CheckoutItem.ITEM_TYPE_ADDRESS

        val items = addressItems(
            section,
            currentLocation,
            currentAddresses
        )
        return DataItem.AddressTypeItem(false, section, items)
    }

    /**
     * Dismisses any open pop-up, then builds a new one from the data item's title, rows and action
     * settings. itemListener receives the tapped row, and buttonClickListener runs when the
     * pop-up's action is used.
     */
    private fun showPopUp(buttonText: String, dataItem: DataItem,
                          popUpButtonListener: (SingleSelectionModel) -> Unit,
                          popUpActionListener: () -> Unit
    ) {
        popUpFragment?.dismiss()

        popUpFragment = SliderPopUpSelectionFragment.newInstance().also { fragment ->
            fragment.selectionModel =
                SliderPopUpSelectionModel(
                    dataItem.checkoutItem.title,
                    dataItem.checkoutItemModelList,
                    buttonText,
                    dataItem.checkoutItem.hasAction,
                    dataItem.checkoutItem.actionTitle
                )
        }

        popUpFragment?.apply {
            itemListener = popUpButtonListener
            buttonClickListener = popUpActionListener
            show(supportFragmentManager, "BACKSTACK_GLOBAL_POP_UP")
        }
    }

    /**
     * Parses the business types JSON array from the intent and returns the "businessType" of the
     * element whose "_id" equals selectedBusinessTypeId, with double quotes stripped from both.
     * For example, [{"_id":"a1","businessType":"Grocery"}] with id "a1" gives "Grocery". It
     * returns "" when the extra is absent, nothing matches, or an IllegalStateException is thrown
     * while reading.
     */
    private val businessTypeName: String
        get() {
            val businessTypes = intent.getStringExtra("com.dradavo.instashop.shops.ui.TabbedMarketplace.businessTypes")
            if (businessTypes != null) {
                try {
                    val businessTypesArray = Gson().fromJson(businessTypes, JsonArray::class.java)
                    for (j in businessTypesArray) {
                        if ((j as JsonObject)["_id"].asString.replace("\"", "") == (selectedBusinessTypeId)) {
                            return j["businessType"].asString.replace("\"", "")
                        }
                    }
                } catch (_: IllegalStateException) {
                }
            }
            return ""
        }

    /**
     * Looks up the tapped row's objectId in the stored addresses. A match is applied and the
     * method returns; if the list is null or has no match, the app is restarted.
     */
    private fun selectAddress(checkoutItemModel: CheckoutAddressItemModel) {
        val repository = DeliveryDetailsRepository(baseApplication)
        val addresses = repository.getAddresses()
        val selected = addresses?.firstOrNull { it.getObjectId() == checkoutItemModel.objectId }
        if (selected != null) {
            applyDeliveryDetails(selected)
            return
        }
        restartApp()
    }

    /**
     * With fetchOnly, a fetch happens only when the stored list exists but is empty, and a null
     * list skips it. Otherwise a non-empty stored list opens the pop-up at once, and any other
     * case asks the server.
     */
    private fun loadAddresses(fetchOnly: Boolean) {
        val repository = DeliveryDetailsRepository(baseApplication)
        val localAddresses = repository.getAddresses()

        if (fetchOnly) {
            if (localAddresses != null && localAddresses.isEmpty()) {
                fetchAddresses()
            }
            return
        }

        if (localAddresses != null && localAddresses.isNotEmpty()) {
            showAddressPopUp()
            return
        }

        val deliveryDetailsRepositoryV2 = DeliveryDetailsRepository(baseApplication)
        val request = FetchDDHelper(
            null,
            null,
            null,
            null,
            1,
            0,
            baseApplication.getSystemInfo(),
            "C",
            50
        )
        deliveryDetailsRepositoryV2.getDeliveryDetails("FastSuperStoreFragment.C", request) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val response = result.data as DeliveryDetailsDataResult?
                    if ((response?.getResult()?.getDeliveryDetails()?.size ?: 0) > 0) {
                        deliveryDetailsRepositoryV2.clearCache()
                        deliveryDetailsRepositoryV2.setDeliveryDetails(response?.getResult()?.getDeliveryDetails())
                        showAddressPopUp()
                    } else {
                        val newAddress = !baseApplication.isLoggedIn()
                        openLocationPicker(false, newAddress)
                    }
                }

                is CategoriesRepository.NetworkResource.Failure -> Unit
                is CategoriesRepository.NetworkResource.FailureWithCode -> Unit
            }
        }
    }

    private fun showTabbedFragment() {
        tabbedMarketplaceFragment = TabbedMarketplaceFragment.newInstance(
            intent.getBooleanExtra("com.dradavo.instashop.shops.ui.TabbedMarketplace.restoreLastState", false),
            intent.getStringExtra("com.dradavo.instashop.shops.ui.TabbedMarketplace.businessTypes"),
            intent.getStringExtra("selected_business_type_id"),
            false,
            null
        )
        // replace is used, so each call swaps out any TabbedMarketplaceFragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.activity_root_container, tabbedMarketplaceFragment)
            .commit()
    }

    /**
     * Called for every fragment attached to this activity, so each TabbedMarketplaceFragment,
     * including one added by showTabbedFragment after a location change, reports back to this
     * activity.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is TabbedMarketplaceFragment) {
            fragment.setListener(this)
        }
    }

    /**
     * The toolbar back button also routes here, so both paths share handleDefaultBack.
     */
    override fun onBackPressed() {
        handleDefaultBack()
    }

    /**
     * Marks the address as selected and bumps its selections count before handing it to the
     * application, so the stored copy carries the new count. It then sets it as current with its
     * coordinates and closes the pop-up.
     */
    private fun applyDeliveryDetails(deliveryDetails: DeliveryDetails) {
        val repository = DeliveryDetailsRepository(application)
        repository.setSelectedAddressId(deliveryDetails.getObjectId())
        deliveryDetails.setSelections(deliveryDetails.getSelections() + 1)
        baseApplication.updateDeliveryDetails(
            "DeliveryDetailsListAdapter.In", deliveryDetails, true
        )
        baseApplication.setCurrentDeliveryDetails(deliveryDetails)
        baseApplication.setLatitude(deliveryDetails.getLocation().getLatitude())
        baseApplication.setLongitude(deliveryDetails.getLocation().getLongitude())
        popUpFragment?.dismiss()
        val refreshIntent = Intent()
        refreshIntent.action = "reloadMarketPlace"
        // Limiting the broadcast to this package means only receivers inside the app get the
        // "reloadMarketPlace" action.
        refreshIntent.setPackage(applicationContext.packageName)
        sendBroadcast(refreshIntent)
        // GlobalScope is not tied to this activity, so the refresh keeps running even if the
        // activity finishes first.
        GlobalScope.launch {
            baseApplication.refreshDeliveryDetails(true)
        }
    }

    private fun openLocationPicker(changeAddress: Boolean, newAddress: Boolean) {
        val intent = Intent(this, LocationActivity::class.java)
        intent.putExtra("com.dradavo.instashop.newAddress", newAddress)
        intent.putExtra("com.dradavo.instashop.forceToThisAddress", changeAddress)
        // Launched through locationLauncher, so a RESULT_OK return rebuilds the fragment and the
        // toolbar.
        locationLauncher.launch(intent)
    }

    private fun showAddressPopUp() {
        popUpFragment?.dismiss()

        val cancelLabel = baseApplication.getTransForThisKey("Cancel")
        // The pop-up button is labeled with the Cancel translation. Tapping an unselected row
        // applies that address, tapping the selected one just closes the pop-up, and the action
        // opens the picker with both flags true.
        showPopUp(
                cancelLabel,
                buildPopUpData(),
            { checkoutItem ->
                if (!checkoutItem.isSelected) {
                    selectAddress(checkoutItem as CheckoutAddressItemModel)
                } else {
                    popUpFragment?.dismiss()
                }
            },
            { openLocationPicker(true, true) }
        )
    }
}
