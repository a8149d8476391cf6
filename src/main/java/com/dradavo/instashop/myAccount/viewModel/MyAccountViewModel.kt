/*
 * Backs the account screen. On creation it stores userId from cached generic data, sets a
 * translated title and calls loadData. loadData refreshes generic data for a country, then starts
 * the user, admin-status and credit-card requests. The menu list in items is built only by
 * buildMenuItems, which fetchAdminStatus calls once admin status is settled, so the list reflects
 * adminEnabled, the shared field its callback writes.
 */
package com.dradavo.instashop.myAccount.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper
import com.dradavo.instashop.myAccount.adapter.DataItem
import com.dradavo.instashop.myAccount.data.MyAccountItem
import com.dradavo.instashop.repositories.CardManagerRepository
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.LoginRepository

class MyAccountViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException if the app's Application class is not a BaseApplication.
     */
    private val application: BaseApplication = application as BaseApplication
    private var preferences = SharedPreferenceWrapper.getInstance(this.application)
    private var loginRepository: LoginRepository = LoginRepository(this.application)
    private var cardManagerRepository: CardManagerRepository = CardManagerRepository(this.application)
    private var genericRepository: GenericRepository = GenericRepository(this.application)

    /**
     * Set once in init. When cached generic data is missing, the null value is converted with
     * toString, so userId becomes the text "null" rather than null.
     */
    var userId: String
        private set

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> get() = _title

    private val _items = MutableLiveData<List<DataItem>>()
    val items: LiveData<List<DataItem>> get() = _items

    /**
     * Stays null until a successful admin response sets it. It is never reset, so a later loadData
     * that skips the admin request reuses the earlier value. Null and false both hide the area
     * item because buildMenuItems tests for true.
     */
    private var adminEnabled: Boolean? = null

    init {
        val genericData = loginRepository.loadGenericData()
        userId = genericData?.terms.toString()
        _title.value = this.application.translate("Account_menu_title")
        loadData()
    }

    fun getBaseApplication(): BaseApplication {
        return application
    }

    private fun fetchUser() {
        val request = FetchMyUserHelper().apply {
            systemInfo = application.buildSystemInfo()
        }

        // A successful response with a user result is converted and handed to mergeUser. Failures
        // and empty results are ignored, and the menu does not wait on this call.
        loginRepository.fetchMyUser(MyAccountViewModel::class.java.simpleName, request) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    result.data?.result
                        ?.toUserEntry()
                        ?.let {
                            loginRepository.mergeUser(it)
                        }
                }

                else -> Unit
            }
        }
    }

    private fun fetchCreditCards() {
        cardManagerRepository.getAllUserCreditCard(MyAccountViewModel::class.java.simpleName) { result ->
            when (result) {
                is CardManagerRepository.NetworkResource.Success -> {
                    // Passes null through to setCreditCards when the response carries no data.
                    getBaseApplication().setCreditCards(result.data?.creditCardsResult)
                }

                else -> Unit
            }
        }
    }

    private fun buildMenuItems() {
        val list = ArrayList<DataItem>()

        val configResponse = loginRepository.loadConfig()
        // Example: the config allows logout but shouldShowLogin is true, so the footer gets false
        // and logout is hidden.
        val showLogout = (configResponse?.shouldShowLogoutOption() ?: false) && !application.shouldShowLogin()

        list.add(DataItem.ItemType(MyAccountItem.ITEM_TYPE_PERSONAL_DETAILS))
        list.add(DataItem.ItemType(MyAccountItem.ITEM_TYPE_DELIVERY_ADDRESSES))
        // Payment details are offered only when no login prompt is needed.
        if (!application.shouldShowLogin()) {
            list.add(DataItem.ItemType(MyAccountItem.ITEM_TYPE_PAYMENT_DETAILS))
        }
        list.add(DataItem.ItemType(MyAccountItem.ITEM_TYPE_MY_INSTAPOINTS))
        list.add(DataItem.ItemType(MyAccountItem.ITEM_TYPE_SETTINGS))
        if (adminEnabled == true) {
            list.add(DataItem.ItemType(MyAccountItem.ITEM_TYPE_AREA51))
        }
        list.add(DataItem.FooterType(MyAccountItem.ITEM_TYPE_FOOTER, showLogout))

        _items.value = list
    }

    private fun fetchAdminStatus() {
        val configResponse = loginRepository.loadConfig()
        val isAdminPanelEnabled = configResponse?.isAdminPanelAndroidEnabled()
        val userPreference = loginRepository.getUserPreferences()
        // The admin request is made only when the stored preferences hold a phone number, the
        // Android admin panel flag is true and that number is in the config's super-admin list. In
        // every other case the menu is built at once.
        if (userPreference?.has("phoneNumber") == true) {
            val phoneNumber = userPreference.get("phoneNumber").asString
            val isSuperAdmin = loginRepository.loadConfig()?.getSuperAdmins()?.contains(phoneNumber) ?: false
            if (isAdminPanelEnabled == true && isSuperAdmin) {
                genericRepository.getAdminById(MyAccountViewModel::class.java.simpleName) { result ->
                    when (result) {
                        is GenericRepository.NetworkResource.Success -> {
                            // A successful response with null data skips buildMenuItems, leaving
                            // items at its previous value, or unset on the first load.
                            result.data?.let {
                                this.adminEnabled = it.enabled
                                if (it.enabled) {
                                    // The pin is saved only for an enabled admin.
                                    preferences.putString("authPin", it.authPin)
                                }
                                buildMenuItems()
                            }
                        }

                        else -> {
                            buildMenuItems()
                        }
                    }
                }
            } else {
                buildMenuItems()
            }
        } else {
            buildMenuItems()
        }
    }

    fun refresh() {
        // Skips reloading while a login prompt is needed.
        if (!application.shouldShowLogin()) {
            loadData()
        }
    }

    fun clearSession(){
        loginRepository.clearLocalData()
    }

    fun postLogout() {
        // The logout result is ignored.
        loginRepository.logout(MyAccountViewModel::class.java.simpleName) { }
    }

    fun loadData(){
        // Uses the first country source available: delivery details, then location info with a
        // country, then the last known country. If none exists, no generic data is fetched, but
        // the three requests below still start.
        when {
            application.currentDeliveryDetails != null -> {
                application.fetchGenericData(null, application.currentDeliveryDetails.locationInfo.countryCode)
            }

            application.getLocationInfo() != null && application.getLocationInfo().country != null -> {
                application.fetchGenericData(null, application.getLocationInfo().countryCode)
            }

            application.lastKnownCountry != null -> {
                application.fetchGenericData(null, application.lastKnownCountry)
            }
        }

        // Started one after another. Only fetchAdminStatus leads to the menu being rebuilt.
        fetchUser()
        fetchAdminStatus()
        fetchCreditCards()
    }
}
