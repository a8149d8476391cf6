/*
 * Backs the discounts overview screen. On creation it asks DiscountsRepository for the user's
 * total instapoints, and the callback builds the rows the screen shows and, when possible, a
 * currency amount worth those points. Title, amount and items are exposed as read-only LiveData
 * over private MutableLiveData.
 */
package com.dradavo.instashop.instapoints.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.instapoints.adapter.DataItem
import com.dradavo.instashop.instapoints.data.DetailsDiscountItem
import com.dradavo.instashop.instapoints.data.HeaderDiscountItem
import com.dradavo.instashop.instapoints.data.InfoDiscountItem
import com.dradavo.instashop.instapoints.data.InviteFriendsDiscountItem
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DiscountsRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils

import kotlinx.coroutines.launch

class DiscountsOverviewViewModel(application: Application): AndroidViewModel(application) {

    /**
     * The cast assumes the Application is a BaseApplication. Any other type makes construction
     * fail with a ClassCastException.
     */
    val baseApplication = application as BaseApplication
    private val discountsRepository = DiscountsRepository(baseApplication)
    private val loginRepository = LoginRepository(baseApplication)
    private val _title = MutableLiveData<String>()
    private val _amount = MutableLiveData<String>()

    /**
     * Stays 0.0 until a successful response carries a non-null total, which then overwrites it.
     */
    var totalPoints = 0.0
    private val _items = MutableLiveData<List<DataItem>>()
    val items: LiveData<List<DataItem>> get() = _items


    val amount: LiveData<String> get() = _amount
    val title: LiveData<String> get() = _title



    /**
     * Only the launch happens here: items and amount are filled later by the request callback,
     * while the title is set at once.
     */
    init {
        loadTotalInstapoints()
        _title.value = baseApplication.translate("discounts_menu_title")
    }

    /**
     * Rows come in a fixed order: the info header and row, then the details header and row when
     * showDetails is true, then the invite header and row. Header titles are passed as raw key
     * strings.
     */
    private fun buildItems(showDetails: Boolean): List<DataItem> {
        val dataItems = mutableListOf<DataItem>()

        val infoHeaderItem = HeaderDiscountItem(title = "discounts_info_title")
        dataItems.add(DataItem.HeaderTypeItem(infoHeaderItem))

        val infoDiscountItem = InfoDiscountItem()
        dataItems.add(DataItem.InfoTypeItem(infoDiscountItem))


        if (showDetails){
            val detailsHeaderItem = HeaderDiscountItem(title = "discounts_view_title")
            dataItems.add(DataItem.HeaderTypeItem(detailsHeaderItem))

            val detailsDiscountItem = DetailsDiscountItem()
            dataItems.add(DataItem.DetailsTypeItem(detailsDiscountItem))
        }

        val genericEntityDao = LoginRepository(baseApplication).loadGenericData()

        // The invite section appears only when instaFriends is exactly true. A null generic-data
        // record or a null flag hides it.
        if (genericEntityDao?.instaFriends == true){
            val inviteHeaderItem = HeaderDiscountItem(title = "instafriend_page_title")
            dataItems.add(DataItem.HeaderTypeItem(inviteHeaderItem))

            val initFriendsConfig = loginRepository.loadConfig()
            val value = initFriendsConfig?.getInvitationPoints().toString()

            val inviteFriendsDiscountItem = InviteFriendsDiscountItem(value = value)
            dataItems.add(DataItem.InviteFriendsTypeItem(inviteFriendsDiscountItem))
        }


        return dataItems
    }


    /**
     * Every outcome sets items. The detailed list survives only when the total is present and the
     * amount can be formatted; any other case ends with the list without details.
     */
    private fun loadTotalInstapoints(){
        viewModelScope.launch {
            discountsRepository.getTotalInstapoints { data ->
                when(data){
                    is CategoriesRepository.NetworkResource.Success -> {
                        var amountValue: String? = null
                        data.data?.totalInstapointsResult?.totalPoints?.let {
                            totalPoints = it
                            // Details are shown before the amount is known. If the amount cannot
                            // be formatted, the check after this block replaces the list, so
                            // active observers can receive both lists.
                            _items.value = buildItems(true)
                            val genericData = loginRepository.loadGenericData()
                            val pointsRate = genericData?.instapointsMultiplier
                            val decimals = genericData?.decimals
                            if (pointsRate != null && decimals != null) {
                                // Example: 250 points with a multiplier of 0.02 give 5.0, which
                                // roundPrice then rounds before it is formatted with the stored
                                // currency code and decimals.
                                var amountValuePoints = it * pointsRate
                                amountValuePoints = baseApplication.roundPrice(amountValuePoints)
                                val currencyCode = loginRepository.loadGenericData()?.currencyCode
                                amountValue = KotlinUtils.formatCurrency(amountValuePoints, currencyCode, decimals)
                            }
                            if (amountValue != null) _amount.value = amountValue
                        }
                        // amountValue is still null when the total was missing or when the
                        // multiplier or decimals were absent. In both cases the list is rebuilt
                        // without details.
                        if (amountValue == null) _items.value = buildItems(false)
                    }
                    else -> {
                        _items.value = buildItems(false)
                    }
                }
            }
        }
    }



}
