/*
 * Drives the flow for choosing a delivery address from a bottom slider popup.
 * prepareDeliveryDetailsForPopup is the entry point. It either asks baseApplication to refresh,
 * fetches addresses through DeliveryDetailsRepository and stores them, or shows the popup straight
 * away. When the user picks an item, it is matched by objectId against
 * baseApplication.addressesListForPopUp and passed to the callback once the popup is dismissed.
 * The popup's button opens LocationActivity instead. popUpFragment holds the one popup in use, and
 * every new showing dismisses the previous one first.
 */
package com.dradavo.instashop.scheduled

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.bottomPopUp.view.SliderPopUpSelectionFragment
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.data.CheckoutAddressItemModel
import com.dradavo.instashop.cart.data.CheckoutItem
import com.dradavo.instashop.cart.data.addressItems
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.scheduled.callback.SelectAddressCallback
import com.dradavo.instashop.splash.view.SplashActivity
import kotlin.system.exitProcess

class SelectAddressHelper(
    private val baseApplication: BaseApplication,
    private val activity: Activity,
    private val supportFragmentManager: FragmentManager,
    private val selectAddressCallback: SelectAddressCallback?
) {

    /**
     * Combines the current delivery details with the popup address list into an address-type
     * DataItem. A null list is passed on as an empty list.
     */
    private fun buildAddressItem(): DataItem {

        val deliveryDetailsList = baseApplication.addressesListForPopUp ?: emptyList()
        val deliveryDetails = baseApplication.getCurrentDeliveryDetails()

        val addressItem = DataItem.AddressTypeItem(
            false,
            item = CheckoutItem.ITEM_TYPE_ADDRESS,
            itemModelList = addressItems(
                CheckoutItem.ITEM_TYPE_ADDRESS,
                deliveryDetails,
                deliveryDetailsList
            )
        )

        return addressItem

    }

    private fun selectAddress(
        checkoutAddressSelectionModel: CheckoutAddressItemModel
    ) {

        val deliveryDetailsList = baseApplication.addressesListForPopUp

        // Matches by objectId. If several addresses share an id, the first one in the list wins.
        val deliveryDetails = deliveryDetailsList.firstOrNull {
            it.objectId == checkoutAddressSelectionModel.objectId
        }

        if (deliveryDetails != null) {
            notifyAddressSelected(deliveryDetails)

        } else {
            // The selected address is no longer known: restart the app from the splash screen
            val intent = Intent(activity, SplashActivity::class.java)
            // The new splash task is started, and then exitProcess(0) ends the current process at
            // once, so nothing after this point runs.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            exitProcess(0)
        }

    }


    /**
     * The popup currently shown, if any. showPopUp replaces it, and the dismiss calls in this
     * class close it.
     */
    private var popUpFragment: SliderPopUpSelectionFragment? = null

    private fun notifyAddressSelected(
        deliveryDetails: DeliveryDetails
    ) {
        // The popup is dismissed before the callback runs, so it is already closing when the
        // caller reacts to the chosen address.
        popUpFragment?.dismiss()

        selectAddressCallback?.onAddressSelected(deliveryDetails)

    }


    private fun startLocationActivity(forceToThisAddress: Boolean) {
        val intent = Intent(activity, LocationActivity::class.java)

        // newAddress is true exactly when shouldShowLogin() returns false. forceToThisAddress is
        // true from the popup button and false when a fetch returns no addresses.
        intent.putExtra("com.dradavo.instashop.newAddress", !baseApplication.shouldShowLogin())
        intent.putExtra("com.dradavo.instashop.forceToThisAddress", forceToThisAddress)
        activity.startActivity(intent)
    }

    private fun showSelectAddressPopUp() {
        popUpFragment?.dismiss()

        // The translated "Cancel" goes into showPopUp's title parameter, which becomes the third
        // SliderPopUpSelectionModel argument. The popup header comes from item.checkoutItem.title
        // instead.
        val dismissButtonText = baseApplication.getTransForThisKey("Cancel")
        val itemDataItem = buildAddressItem()

        showPopUp(
            title = dismissButtonText,
            item = itemDataItem,
            onItemSelected = {
                selectAddress(it as CheckoutAddressItemModel)
            },
            onButtonClick = {
                startLocationActivity(true)
            }
        )
    }

    private fun showPopUp(
        title: String,
        item: DataItem,
        onItemSelected: (SingleSelectionModel) -> Unit,
        onButtonClick: () -> Unit
    ) {
        popUpFragment?.dismiss()

        popUpFragment = SliderPopUpSelectionFragment.newInstance()
        popUpFragment?.selectionModel =
            SliderPopUpSelectionModel(
                item.checkoutItem.title,
                item.checkoutItemModelList,
                title,
                false,
                item.checkoutItem.actionTitle
            )
        // The popup cannot be cancelled, so the user has to pick an address or press the action
        // button.
        popUpFragment?.isCancelable = false
        popUpFragment?.itemListener = onItemSelected
        popUpFragment?.buttonClickListener = onButtonClick
        popUpFragment?.show(supportFragmentManager, "BACKSTACK_GLOBAL_POP_UP")
    }

    /**
     * With bRefreshDD true, a refresh is requested only for a non-null empty list; a null or
     * non-empty list does nothing, and no popup appears. With bRefreshDD false, a null or empty
     * list triggers a fetch, and otherwise the popup opens immediately.
     */
    fun prepareDeliveryDetailsForPopup(bRefreshDD: Boolean) {

        val deliveryDetailsList = baseApplication.addressesListForPopUp

        if (bRefreshDD) {

            if ((deliveryDetailsList != null) && deliveryDetailsList.isEmpty()) {

                baseApplication.refreshDeliveryDetails(true)

            }

        } else {
            if (deliveryDetailsList.isNullOrEmpty()) {

                DeliveryDetailsRepository(baseApplication)
                    .getDeliveryDetails(
                        "FastSuperStoreFragment.C",
                        FetchDDHelper(
                            null,
                            null,
                            null,
                            null,
                            1,
                            0,
                            baseApplication.buildSystemInfo(),
                            "C"
                        )
                    )
                    {

                        // Only a Success result is handled. Any other result leaves the screen
                        // unchanged, with no popup and no LocationActivity.
                        if (it is CategoriesRepository.NetworkResource.Success) {
                            val deliveryDetailsDataResult =
                                it.data as DeliveryDetailsDataResult?

                            val addressList = deliveryDetailsDataResult
                                ?.result?.deliveryDetails

                            if (addressList != null && addressList.size > 0) {

                                // The list is stored before the popup is shown because
                                // buildAddressItem and selectAddress read addresses only from
                                // baseApplication, never from this local list.
                                baseApplication.storeDeliveryDetails(addressList)

                                showSelectAddressPopUp()

                            }
                            else startLocationActivity(false)

                        }
                    }
            } else {
                showSelectAddressPopUp()
            }
        }
    }

}
