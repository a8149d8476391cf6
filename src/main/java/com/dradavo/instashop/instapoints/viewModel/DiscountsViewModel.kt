/*
 * Drives the discounts screen, where the user's instapoints and coupons are listed and, in
 * selection mode, applied or removed. loadPage resolves the client from categoryId and then loads
 * all discount sections. onDiscountClicked either removes an applied coupon locally or asks the
 * repository to validate it. Applied coupons are tracked in BaseApplication's priceMap and
 * amountMap and its selectedInstapoints total, which also decide which rows show as selected.
 * Results reach the UI as LiveData, and most of them are nullable values that the clear methods
 * reset to null.
 */
package com.dradavo.instashop.instapoints.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.appboy.Appboy
import com.appboy.models.outgoing.AppboyProperties
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.instapoints.adapter.DataItem
import com.dradavo.instashop.instapoints.data.CouponDiscountItem
import com.dradavo.instashop.instapoints.data.HeaderDiscountItem
import com.dradavo.instashop.models.kotlin_models.Item
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DiscountsRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils

class DiscountsViewModel(application: Application): AndroidViewModel(application) {

    val baseApplication = application as BaseApplication
    private val discountsRepository = DiscountsRepository(baseApplication)
    private val loginRepository = LoginRepository(baseApplication)

    /**
     * Only a positive value makes loadPage look up a client. The default -1 leaves client as it
     * was.
     */
    var categoryId: Long = -1
    /**
     * Set on every click before any validation, so it names the last clicked row even when
     * validation fails or is skipped.
     */
    var selectedItem: DataItem? = null
        private set
    /**
     * When false, isItemSelected reports no row as selected. The flag is also sent with the
     * coupons request.
     */
    var selectionMode = false
    /**
     * Null unless loadPage resolved a client. With no client, clicks on coupons that are not
     * enabled are never validated.
     */
    var client: Client? = null
        private set


    private val _title = MutableLiveData<String>()
    private val _removeCoupon = MutableLiveData<Boolean?>()
    private val _amount = MutableLiveData<String?>()
    private val _loading = MutableLiveData<Boolean?>()
    private val _requestDone = MutableLiveData<Boolean?>()
    private val _errorMessage = MutableLiveData<String?>()
    private val _items = MutableLiveData<List<DataItem>>()


    val title: LiveData<String> get() = _title
    val removeCoupon: LiveData<Boolean?> get() = _removeCoupon
    val amount: LiveData<String?> get() = _amount
    val loading: LiveData<Boolean?> get() = _loading
    val requestDone: LiveData<Boolean?> get() = _requestDone
    val errorMessage: LiveData<String?> get() = _errorMessage
    val items: LiveData<List<DataItem>> get() = _items


    /**
     * A coupon is keyed by phone when present, otherwise by objectId; an item with neither is
     * ignored. Phone-keyed coupons go to amountMap, objectId-keyed ones to priceMap. Add and
     * remove must use the same key choice, or entries are left behind.
     */
    private fun updateCart(item: Item, add: Boolean){
        if (item.phone != null){
            if (add) {
                baseApplication.putMaxPrice(item.phone, item.points, item.type)
            } else {
                baseApplication.amountMap.remove(item.phone)
            }
        } else if (item.objectId != null){
            if (add){
                baseApplication.putMinPrice(item.objectId, item.points, item.type)
            } else {
                baseApplication.priceMap.remove(item.objectId)
            }
        }
    }

    /**
     * A row counts as selected if its objectId is in priceMap or its phone is in amountMap. Either
     * key is enough here, while updateCart picks phone first.
     */
    private fun isItemSelected(item: Item): Boolean {
        return selectionMode && ((item.objectId != null && baseApplication.priceMap.containsKey(item.objectId)) ||
                (item.phone != null && baseApplication.amountMap.containsKey(item.phone)))
    }

    /**
     * Each call builds a fresh list and, on success, replaces items entirely. Loading is set to
     * true here and is reset only through clearLoading.
     */
    fun loadAllTypesOfDiscounts(){
        _loading.value = true
        val discountItems = mutableListOf<DataItem>()

        // States other than Success and Failure are ignored.
        discountsRepository.getUserInstapointsAndCoupons(client, selectionMode) { response ->

            when(response){
                is CategoriesRepository.NetworkResource.Success -> {
                    // A Success with null data sets nothing, so items and requestDone stay
                    // unchanged. A null totalInstapointsResult still posts an empty list and marks
                    // the request done.
                    response.data?.let { couponsResponse ->
                        couponsResponse.totalInstapointsResult?.let { coupons ->
                            for (iCoup in coupons.filterNotNull()) {
                                //Instapoints coupons
                                if (iCoup.type.orEmpty().contains("instapoints")) {
                                    // Section type is matched by substring, so a section whose
                                    // type contains several of the words is listed once per match,
                                    // each time with its own header. A header is added only when
                                    // the section has items.
                                    if (!iCoup.items.isNullOrEmpty()) {
                                        val headerItem = HeaderDiscountItem(title = iCoup.sectionKey)
                                        discountItems.add(DataItem.HeaderTypeItem(headerItem))
                                    }
                                    iCoup.items?.let { items ->
                                        for (item in items){
                                            val title = item.title
                                            val subtitle = item.phone
                                            val amount = item.value
                                            // The amount text needs both the item value and the
                                            // stored decimals. If either is missing, the row has
                                            // no amount text.
                                            var amountText: String? = null
                                            amount?.let {
                                                val decimals = loginRepository.loadGenericData()?.decimals
                                                decimals?.let {
                                                    amountText = KotlinUtils.formatCurrency(amount, item.currencyCode, it)
                                                }
                                            }
                                            val selected = isItemSelected(item)
                                            // Instapoints rows show the phone as subtitle and a
                                            // hand icon. The other two sections pass null for
                                            // both.
                                            val couponDiscountItem = CouponDiscountItem(title = title, subtitle = subtitle,
                                                icon = R.drawable.ic_hand, amountText, selected, false, item)
                                            discountItems.add(DataItem.DiscountTypeItem(couponDiscountItem))
                                        }
                                    }
                                }
                                //Promo coupons
                                if (iCoup.type.orEmpty().contains("coupons")) {
                                    if (!iCoup.items.isNullOrEmpty()) {
                                        val headerItem = HeaderDiscountItem(title = iCoup.sectionKey)
                                        discountItems.add(DataItem.HeaderTypeItem(headerItem))
                                    }
                                    iCoup.items?.let { items ->
                                        for (item in items){
                                            val title = item.title
                                            val amount = item.value
                                            var amountText: String? = null
                                            amount?.let {
                                                val decimals = loginRepository.loadGenericData()?.decimals
                                                decimals?.let {
                                                    amountText = KotlinUtils.formatCurrency(amount, item.currencyCode, it)
                                                }
                                            }
                                            val selected = isItemSelected(item)
                                            val couponDiscountItem = CouponDiscountItem(title = title, subtitle = null,
                                                icon = null, amountText, selected, false, item)
                                            discountItems.add(DataItem.DiscountTypeItem(couponDiscountItem))
                                        }
                                    }
                                }
                                //Other coupons
                                if (iCoup.type.orEmpty().contains("other")) {
                                    if (!iCoup.items.isNullOrEmpty()) {
                                        val headerItem = HeaderDiscountItem(title = iCoup.sectionKey)
                                        discountItems.add(DataItem.HeaderTypeItem(headerItem))
                                    }
                                    iCoup.items?.let { items ->
                                        for (item in items){
                                            val title = item.title
                                            val amount = item.value
                                            var amountText: String? = null
                                            amount?.let {
                                                val decimals = loginRepository.loadGenericData()?.decimals
                                                decimals?.let {
                                                    amountText = KotlinUtils.formatCurrency(amount, item.currencyCode, it)
                                                }
                                            }
                                            val selected = isItemSelected(item)
                                            val couponDiscountItem = CouponDiscountItem(title = title, subtitle = null,
                                                icon = null, amountText, selected, false, item)
                                            discountItems.add(DataItem.DiscountTypeItem(couponDiscountItem))
                                        }
                                    }
                                }
                            }
                        }


                        _items.value = discountItems
                        _requestDone.value = true

                        val appboyProperties = AppboyProperties()
                        // The reported count is the size of the whole list, header rows included.
                        appboyProperties.addProperty("validVouchersAvailable", discountItems.size)
                        Appboy.getInstance(baseApplication).logCustomEvent("app_wallet_loaded", appboyProperties)
                    }
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    _requestDone.value = true
                    _errorMessage.value = response.message
                }
                else -> {}
            }
        }
    }

    fun onDiscountClicked(dataItem: DataItem) {
        selectedItem = dataItem
        // The row must hold a CouponDiscountItem. Passing a header row makes this cast throw.
        val cItem = dataItem.item as CouponDiscountItem
        // An enabled coupon acts as a toggle. Clicking it removes it locally, without a server
        // call, and subtracts its points from selectedInstapoints.
        if (cItem.isEnabled) {
            _removeCoupon.value = true

            cItem.couponItem.points?.let {
                // Subtraction here mirrors the addition on successful validation, keeping
                // selectedInstapoints equal to the points of applied coupons.
                baseApplication.selectedInstapoints = baseApplication.selectedInstapoints - it
            }

            updateCart(cItem.couponItem, false)
            return
        }
        // Loading starts only on the validation path. Removing an applied coupon leaves it
        // untouched.
        _loading.value = true

        // With no client, no validation request is made and the request is reported done.
        if (client == null) {
            _requestDone.value = true
            return
        }
        client?.let { cli ->
            discountsRepository.validateCoupon(cli, cItem.couponItem) { response ->
                when(response){
                    is CategoriesRepository.NetworkResource.Success -> {
                        response.data?.let { isvRes ->
                            if (isvRes.isValid == false) {
                                _errorMessage.value = isvRes.message
                            } else {
                                // This branch also runs when isValid is null. It then posts null
                                // to removeCoupon while still adding the points and the cart
                                // entry.
                                _removeCoupon.value = isvRes.isValid

                                cItem.couponItem.points?.let {
                                    // Example: with 100 selected points, validating a 50-point
                                    // coupon makes 150. Clicking that coupon again to remove it
                                    // brings the total back to 100.
                                    baseApplication.selectedInstapoints = baseApplication.selectedInstapoints + it
                                }
                                updateCart(cItem.couponItem, true)
                            }
                        }
                        // Set even when the response carries no data, so the screen is always told
                        // the request ended.
                        _requestDone.value = true
                    }
                    is CategoriesRepository.NetworkResource.Failure -> {
                        _requestDone.value = true
                        _errorMessage.value = response.message
                    }
                    else -> {}
                }
            }
        }



    }

    /**
     * Each clear method puts its field back to null, so an observer that re-attaches sees no
     * pending value.
     */
    fun clearRequestDone(){
        _requestDone.value = null
    }

    fun clearLoading(){
        _loading.value = null
    }

    fun clearErrorMessage(){
        _errorMessage.value = null
    }
    fun clearAmount(){
        _amount.value = null
    }

    fun clearRemoveCoupon(){
        _removeCoupon.value = null
    }

    /**
     * The client is resolved before loading because the coupons request receives it.
     */
    fun loadPage(){
        _title.value = baseApplication.translate("discounts_menu_title")

        if (categoryId > 0){
            client = baseApplication.getClientById(true, categoryId)
        }

        loadAllTypesOfDiscounts()
    }

}
