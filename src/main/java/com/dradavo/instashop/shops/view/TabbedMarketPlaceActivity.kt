package com.dradavo.instashop.shops.view

import addressitems.AddressItemFactory
import addressitems.AddressSection
import com.dradavo.instashop.cart.data.CheckoutItemModel
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import bindings.TabbedMarketplaceBinding
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dradavo.instashop.AddressSyncer
import com.dradavo.instashop.BaseActivity2
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.contact.view.ContactActivity
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.models.pojo_models.AddressResponse
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.shopSearch.view.ShopSearchActivity
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.utils.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.AddressResult
import popupdata.AddressPopUpItem
import popupdata.PopUpData
import popupdialog.AddressPopUpDialog
import popupstate.PopUpState
import requests.DeliveryDetailsRequest
import timber.log.Timber
import kotlin.system.exitProcess

class TabbedMarketPlaceActivity : BaseActivity2(), TabbedMarketplaceFragment.TabbedMarketplaceListener {

    companion object

    private lateinit var binding: TabbedMarketplaceBinding
    private lateinit var baseApplication: BaseApplication
    private var popUpFragment: AddressPopUpDialog? = null

    private lateinit var tabbedMarketplaceFragment: Fragment
    private var selectedBusinessTypeId: String? = null
    /**
     * Must be registered at construction, before the activity is started; on a confirmed location
     * the fragment and toolbar are rebuilt.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // This adds another fragment to the root container rather than replacing the existing
            // one.
            showTabbedFragment()
            setupToolbar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    override fun setBusinessTypeId(businessTypeId: String) {
        selectedBusinessTypeId = businessTypeId
    }

    fun setupToolbar() {
        val deliveryDetailsRepository = DeliveryDetailsRepository(baseApplication)
        val savedAddresses = deliveryDetailsRepository.getAddresses()
        binding.instashopBar.toolbarTitleView.visibility = View.VISIBLE
        binding.instashopBar.toolbarHeadline.visibility = View.VISIBLE

        // Headline and current location label
        binding.instashopBar.toolbarHeadline.text = baseApplication.getTransForThisKey("marketplace_current_location")
        binding.instashopBar.toolbarLocation.text = buildLocationLabel()
        binding.instashopBar.toolbarLocation.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(this, R.drawable.ic_edit_add_address), null
        )
        AppUtils.setSafeOnClickListener(binding.instashopBar.toolbarTitleView) {
            // With neither a current delivery address nor any locally saved list, the user goes
            // straight to the location picker; otherwise addresses are loaded and shown in the
            // pop-up.
            if (baseApplication.getCurrentDeliveryDetails() == null && savedAddresses == null) {
                openLocationPicker(true, false)
            } else {
                loadAddresses(false)
            }
        }
        binding.instashopBar.backButton.setVisibility(View.VISIBLE)
        binding.instashopBar.toolbarTitleView.setVisibility(View.VISIBLE)
        binding.instashopBar.logoView.setVisibility(View.GONE)
        binding.instashopBar.toolbarActions.setVisibility(View.VISIBLE)
        binding.instashopBar.contactButton.setVisibility(View.VISIBLE)
        binding.instashopBar.searchBar.searchText.isEnabled = true
        binding.instashopBar.toolbarTitleView.isEnabled = true
        // Search text is not focusable so a tap opens the search screen instead of the keyboard.
        binding.instashopBar.searchBar.searchText.isFocusable = false
        binding.instashopBar.backButton.isEnabled = true
        binding.instashopBar.searchBar.searchText.hint = baseApplication.getTransForThisKey("clientSearch_generic")
        binding.instashopBar.searchBar.searchText.setOnClickListener { v: View? ->
            //Search click handler
            val shopSearchIntent = Intent(this@TabbedMarketPlaceActivity, ShopSearchActivity::class.java)
            shopSearchIntent.putExtra(
                "com.dradavo.instashop.selectedBusinessType",
                businessTypeName
            )
            shopSearchIntent.putExtra("com.dradavo.instashop.searchType", "marketPlaceSearch")
            startActivity(shopSearchIntent)
        }
        binding.instashopBar.backButton.setOnClickListener { v: View? -> onBackPressed() }
        binding.instashopBar.contactButton.setOnClickListener { v: View? -> startActivity(Intent(this@TabbedMarketPlaceActivity, ContactActivity::class.java)) }
    }

    private fun fetchAddresses() {
        val deliveryDetailsRepositoryV2 = DeliveryDetailsRepository(this)
        val request = DeliveryDetailsRequest(
            null,
            null,
            null,
            null,
            1,
            0,
            baseApplication.getSystemInfo(),
            "C"
        )
        deliveryDetailsRepositoryV2.requestAddresses("LoginVerificationViewModel", request) { result ->

            when (result) {

                is AddressResult.Success -> {
                    Timber.tag("hello3")
                        .d("downloadAllAddresses Success: ${result.data}")
                    // The local list is cleared before saving, so a null response leaves no
                    // addresses stored.
                    deliveryDetailsRepositoryV2.clearAddresses()
                    val response = result.data as AddressResponse?
                    deliveryDetailsRepositoryV2.saveAddresses(response?.getData()?.getAddresses())
                }

                is AddressResult.Failure -> {
                    Timber.tag("hello3")
                        .d("downloadAllAddresses Failure: ${result.error}")
                }
            }
        }
    }

    private fun buildLocationLabel(): String? {
        return if (baseApplication.getUserLocation() != null) {
            var label = baseApplication.getUserLocation().getNeighborhood()
            val city = if (baseApplication.getUserLocation() != null) baseApplication.getUserLocation().getCity() else null
            val state = if (baseApplication.getUserLocation() != null) baseApplication.getUserLocation().getState() else null
            // A known state wins over the neighborhood: the label becomes "city, state" (for
            // example "Springfield, IL"), and city may print as "null" if it is missing.
            if (state != null) {
                label = "$city, $state"
            } else if (city != null) {
                // With a city but no state, the city is appended to the neighborhood, giving
                // "Downtown, Springfield"; a null neighborhood prints as "null, Springfield".
                label += ", $city"
            } else if (label == null) {
                // Only when neither state, city nor neighborhood is known does it fall back to the
                // formatted address, then to the country name from the country info.
                label = baseApplication.getUserLocation().getFormattedAddress()
                    ?: AppUtils.getCountryInfo(baseApplication)["country"].asString
            }
            label
        } else {
            // With no user location there is no label to show, so the app is restarted from the
            // splash screen; restartApp never returns, which lets it stand as the else branch of a
            // String? expression.
            restartApp()
        }
    }

    private fun restartApp(): Nothing {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        startActivity(intent)
        // The process is killed right after starting the splash activity, so nothing after
        // startActivity in this activity runs; NEW_TASK with CLEAR_TOP lets the splash start on a
        // fresh task.
        exitProcess(0)
    }

    private fun buildPopUpData(): PopUpState {
        val repository = DeliveryDetailsRepository(baseApplication)
        val currentAddresses = repository.getAddresses() ?: emptyList()

        val currentLocation = baseApplication.getCurrentDeliveryDetails()

        val section = AddressSection.DeliveryAddress

        val items = AddressItemFactory.createItems(
            section,
            currentLocation,
            currentAddresses
        )
        return PopUpState.PopUpContent(false, section, items)
    }

    private fun showPopUp(buttonText: String, dataItem: PopUpState,
                          popUpButtonListener: (AddressPopUpItem) -> Unit,
                          popUpActionListener: () -> Unit
    ) {
        // Any open pop-up is dismissed first so two address dialogs never stack.
        popUpFragment?.dismiss()

        popUpFragment = AddressPopUpDialog.newInstance().also { fragment ->
            fragment.setPopUpData(
                PopUpData(
                    dataItem.section.title,
                    dataItem.items,
                    buttonText,
                    dataItem.section.showCloseButton,
                    dataItem.section.description
                )
            )
        }

        popUpFragment?.apply {
            setPopUpButtonListener(popUpButtonListener)
            setPopUpActionListener(popUpActionListener)
            show(supportFragmentManager, "BACKSTACK_GLOBAL_POP_UP")
        }
    }

    private val businessTypeName: String
        get() {
            val businessTypes = intent.getStringExtra("com.dradavo.instashop.shops.ui.TabbedMarketplace.businessTypes")
            if (businessTypes != null) {
                try {
                    val businessTypesArray = Gson().fromJson(businessTypes, JsonArray::class.java)
                    for (j in businessTypesArray) {
                        // The _id and businessType values are compared and returned with any
                        // double quotes stripped; the first matching entry wins.
                        if ((j as JsonObject)["_id"].asString.replace("\"", "") == (selectedBusinessTypeId)) {
                            return j["businessType"].asString.replace("\"", "")
                        }
                    }
                } catch (_: IllegalStateException) {
                }
            }
            // An empty string is returned when no list was passed or no entry matches the selected
            // id.
            return ""
        }

    private fun selectAddress(checkoutItemModel: CheckoutItemModel) {
        val repository = DeliveryDetailsRepository(baseApplication)
        val addresses = repository.getAddresses()
        // The tapped item is matched to a saved address by id; if it is no longer stored, the app
        // restarts instead of applying a stale choice.
        val selected = addresses?.firstOrNull { it.getId() == checkoutItemModel.addressId }
        if (selected != null) {
            applyDeliveryDetails(selected)
            return
        }
        restartApp()
    }

    private fun loadAddresses(fetchOnly: Boolean) {
        val repository = DeliveryDetailsRepository(baseApplication)
        val localAddresses = repository.getAddresses()

        if (fetchOnly) {
            // In fetch-only mode a download happens only when a saved list exists and is empty; a
            // null list triggers nothing.
            if (localAddresses != null && localAddresses.isEmpty()) {
                fetchAddresses()
            }
            return
        }

        // Saved addresses are shown right away without a network call.
        if (localAddresses != null && localAddresses.isNotEmpty()) {
            showAddressPopUp()
            return
        }

        val deliveryDetailsRepositoryV2 = DeliveryDetailsRepository(baseApplication)
        val request = DeliveryDetailsRequest(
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
        deliveryDetailsRepositoryV2.requestAddresses("FastSuperStoreFragment.C", request) { result ->
            when (result) {
                is AddressResult.Success -> {
                    val response = result.data as AddressResponse?
                    if ((response?.getData()?.getAddresses()?.size ?: 0) > 0) {
                        deliveryDetailsRepositoryV2.clearAddresses()
                        deliveryDetailsRepositoryV2.saveAddresses(response?.getData()?.getAddresses())
                        showAddressPopUp()
                    } else {
                        val newAddress = !baseApplication.isLoggedIn()
                        openLocationPicker(false, newAddress)
                    }
                }

                is AddressResult.Failure -> Unit
            }
        }
    }

    private fun showTabbedFragment() {
        tabbedMarketplaceFragment = TabbedMarketplaceFragment.newInstance(
            intent.getBooleanExtra("com.dradavo.instashop.shops.ui.TabbedMarketplace.restoreLastState", false),
            intent.getStringExtra("com.dradavo.instashop.shops.ui.TabbedMarketplace.businessTypes"),
            intent.getStringExtra("selected_business_type_id"),
            false
        )
        // add is used, so each call stacks another TabbedMarketplaceFragment in the container.
        supportFragmentManager.beginTransaction().add(R.id.activity_root_container, tabbedMarketplaceFragment)
            .commit()
    }

    /**
     * The listener is attached here so fragments recreated by the system after a configuration
     * change also report business type changes.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is TabbedMarketplaceFragment) {
            fragment.setListener(this)
        }
    }

    override fun onBackPressed() {
        handleBackPressed()
    }

    private fun applyDeliveryDetails(deliveryDetails: DeliveryDetails) {
        val repository = DeliveryDetailsRepository(this)
        repository.setSelectedAddressId(deliveryDetails.getId())
        // Each selection raises the address use count by one before it is stored through
        // updateDeliveryDetails.
        deliveryDetails.setUseCount(deliveryDetails.getUseCount() + 1)
        baseApplication.updateDeliveryDetails(
            "DeliveryDetailsListAdapter.In", deliveryDetails, true
        )
        baseApplication.setCurrentDeliveryDetails(deliveryDetails)
        baseApplication.setLatitude(deliveryDetails.getLatitude())
        baseApplication.setLongitude(deliveryDetails.getLongitude())
        popUpFragment?.dismiss()
        val refreshIntent = Intent()
        // The reload broadcast is limited to this app's package so only its own receivers refresh
        // the marketplace.
        refreshIntent.action = "reloadMarketPlace"
        refreshIntent.setPackage(applicationContext.packageName)
        sendBroadcast(refreshIntent)
        // Syncing runs in GlobalScope, so it outlives this activity and is not cancelled when the
        // screen closes.
        GlobalScope.launch {
            AddressSyncer.syncAddresses(baseApplication)
        }
    }

    private fun openLocationPicker(changeAddress: Boolean, newAddress: Boolean) {
        val intent = Intent(this, LocationActivity::class.java)
        intent.putExtra("com.dradavo.instashop.newAddress", newAddress)
        intent.putExtra("com.dradavo.instashop.forceToThisAddress", changeAddress)
        locationLauncher.launch(intent)
    }

    private fun showAddressPopUp() {
        popUpFragment?.dismiss()

        val cancelLabel = baseApplication.getTransForThisKey("Cancel")
        showPopUp(
                cancelLabel,
                buildPopUpData(),
            { checkoutItem ->
                if (!checkoutItem.isSelected) {
                    selectAddress(checkoutItem as CheckoutItemModel)
                } else {
                    popUpFragment?.dismiss()
                }
            },
            { openLocationPicker(true, true) }
        )
    }
}
