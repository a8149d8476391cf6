/*
 * Backs a coupon-entry pop-up. It submits a code through DiscountsRepository, can reload the
 * user's coupons to find the matching item, validates that item, and reports the result through
 * four LiveData fields. addCoupon is the entry point. When coupons are enabled, a successful add
 * continues into loadCoupons, which either passes a matching item to validateCoupon or calls
 * addCoupon again with the code. The callbacks read client and couponsEnabled when they run, so
 * the values set through setClient and setCouponsEnabled at that time decide the path.
 */
package com.dradavo.instashop.instapoints.customUI

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.AddCouponResponse
import com.dradavo.instashop.models.kotlin_models.GetUserInstapointsAndCouponsResponse
import com.dradavo.instashop.models.kotlin_models.Item
import com.dradavo.instashop.models.kotlin_models.ValidateCouponResult
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DiscountsRepository
import com.dradavo.instashop.utils.AdjustEventObject

class AddCouponPopUpViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException if the Application is another type. validateCoupon
     * updates selectedInstapoints and the min prices on this object.
     */
    val app: BaseApplication = application as BaseApplication

    private val discountsRepository = DiscountsRepository(app)
    /**
     * Null until setClient is called. While it is null, validateCoupon does nothing and
     * loadCoupons passes null to the repository.
     */
    private var client: Client? = null
    /**
     * Decides whether a successful add goes through loadCoupons or posts couponApplied at once.
     */
    private var couponsEnabled: Boolean = false

    /**
     * Set true only when loadCoupons starts, and reset only by clearLoading.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Set true by every Failure callback and by the Success callbacks of addCoupon and
     * validateCoupon, but not by the Success of loadCoupons.
     */
    val progressVisible = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val couponApplied = MutableLiveData<Boolean>()

    /**
     * Runs only when client is set. An isValid of false posts the server message. True or null
     * counts as valid: the item's points are added to the app total (10.0 plus points 5 gives
     * 15.0), its min price is recorded when objectId exists, and couponApplied becomes true. Null
     * result data changes only progressVisible.
     */
    private fun validateCoupon(item: Item) {
        client?.let { discountsRepository.validateCoupon(it, item) { result: CategoriesRepository.NetworkResource<ValidateCouponResult> ->
            when(result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    progressVisible.setValue(true)
                    val couponDefinition: ValidateCouponResult? = result.data

                    couponDefinition?.also {
                        if(it.isValid == false) {
                            errorMessage.value = it.message
                        } else {
                            item.points?.let { app.selectedInstapoints = app.selectedInstapoints.plus(it.toDouble()) }
                            item.objectId?.let { app.putMinPrice(item.objectId, item.points, item.type) }
                            couponApplied.value = true
                        }
                    }
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    progressVisible.setValue(true)
                    errorMessage.value = result.message
                }
                else -> {}
            }
        } }
    }

    /**
     * Sends the code with a null client. If the status is "added", it reloads coupons when they
     * are enabled, and otherwise posts couponApplied. Any other status is tracked and its message
     * is shown. Null response data shows a fixed error, and a null addCouponResult posts nothing
     * beyond progressVisible.
     */
    fun addCoupon(codeToBeAdded: String) {
        discountsRepository.addCoupon(codeToBeAdded, null) { result: CategoriesRepository.NetworkResource<AddCouponResponse> ->
            when(result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    progressVisible.setValue(true)

                    val instaPointsResponse = result.data
                    instaPointsResponse?.also {
                        if(it.addCouponResult != null) {
                            val status = it.addCouponResult.status

                            // TextUtils.equals accepts null, so a null status falls to the error
                            // branch.
                            if (TextUtils.equals(status, "added")) {
                                if(isCouponsEnabled()) loadCoupons(codeToBeAdded)
                                else couponApplied.value = true
                            } else {
                                // Tracking receives the status and message joined, for example
                                // "invalid: Expired", while the UI receives only the message.
                                val error = "$status: ${it.addCouponResult.message}"
                                AdjustEventObject.trackVoucherEvent(codeToBeAdded, null, error)
                                errorMessage.value = it.addCouponResult.message
                            }
                        }
                    } ?: run { errorMessage.value = "Error :(" }
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    progressVisible.setValue(true)
                    errorMessage.value = result.message
                }
                else -> {}
            }
        }
    }

    /**
     * Each clear method sets its LiveData to null, and observers receive that null as a new value.
     */
    fun clearErrorMessage() {
        errorMessage.value = null
    }
    fun clearProgressVisible() {
        progressVisible.value = null
    }
    fun clearLoading() {
        loading.value = null
    }
    fun clearCouponApplied() {
        couponApplied.value = null
    }

    /**
     * These getters return the same objects as the public fields, typed as LiveData.
     */
    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    fun getProgressVisible(): LiveData<Boolean> {
        return progressVisible
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getCouponApplied(): LiveData<Boolean> {
        return couponApplied
    }

    fun setClient(client: Client?) {
        this.client = client
    }

    fun setCouponsEnabled(couponsEnabled: Boolean) {
        this.couponsEnabled = couponsEnabled
    }

    fun isCouponsEnabled(): Boolean {
        return couponsEnabled
    }

    /**
     * Fetches the user's coupons and scans every group whose type contains "coupons" for an item
     * whose title equals code. The first match is validated, and the callback then returns. With
     * no match, a non-null code goes to addCoupon. Failure posts its message, and Success never
     * resets loading.
     */
    fun loadCoupons(code: String?) {
        loading.value = true
        discountsRepository.getUserInstapointsAndCoupons(client, true) { result: CategoriesRepository.NetworkResource<GetUserInstapointsAndCouponsResponse> ->
            when(result) {
                is CategoriesRepository.NetworkResource.Success -> {

                    val discountsResponse = result.data
                    discountsResponse?.also { discount ->
                        // A code matching a known coupon item is validated; otherwise it is added as a new coupon
                        discount.totalInstapointsResult?.let { coupons ->
                            for (coupon in coupons.filterNotNull()) {

                                val type = coupon.type
                                if (type.orEmpty().contains("coupons")) {
                                    val couponList = coupon.items

                                    couponList?.also {
                                        for (couponItem in it) {

                                            if (couponItem.title == code) {
                                                validateCoupon(couponItem)
                                                // Leaves the whole repository callback, so the
                                                // addCoupon call below is skipped.
                                                return@getUserInstapointsAndCoupons
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        code?.also { addCoupon(it) }
                    }
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    progressVisible.setValue(true)
                    errorMessage.value = result.message
                }
                else -> {}
            }
        }
    }
}
