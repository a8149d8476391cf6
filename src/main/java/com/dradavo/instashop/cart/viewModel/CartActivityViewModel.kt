/*
 * Decides whether the cart screen may continue or must wait for a running add-items countdown,
 * after bringing the shop's status up to date. refreshState emits at once when the countdown is
 * running. Otherwise it fetches the client status and, if its instant-service data changed,
 * refetches the client itself before emitting. Each path that gets a Success or Failure ends in
 * one proceed or timer event, which the screen clears after handling.
 */
package com.dradavo.instashop.cart.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.GlobalCDTimer
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ClientStatus
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import timber.log.Timber

class CartActivityViewModel(
    application: Application,
    val clientKey: Long?,
    flowerOrder: FlowerOrderModel?,
) : AndroidViewModel(application) {

    var flowerOrder = flowerOrder

    private val baseApplication = application as BaseApplication

    /**
     * Replaced by updateClient when a fresh copy arrives; fetchClientStatus writes its status onto
     * whichever instance is current.
     */
    private var client: Client = baseApplication.getArgsShop(true, clientKey)

    private val marketRepository = SuperStoreAndMarketPlaceRepository(application)

    private val proceedEvent = MutableLiveData<Boolean>()

    private val timerEvent = MutableLiveData<Boolean>()

    val timerEventLiveData: LiveData<Boolean> get() = timerEvent

    val proceedEventLiveData: LiveData<Boolean> get() = proceedEvent

    fun clearTimerEvent() {
        timerEvent.value = null
    }

    fun clearProceedEvent() {
        proceedEvent.value = null
    }

    private fun isCdTimerRunning(): Boolean =
        baseApplication.getAddItemsQueue() != null && GlobalCDTimer.timerActive

    /**
     * The countdown check runs at emit time, so a countdown that started while a request was in
     * flight still yields the timer event instead of proceeding.
     */
    private fun emitCartEvent() {
        if (isCdTimerRunning()) {
            timerEvent.value = true
        } else {
            proceedEvent.value = true
        }
    }

    private fun updateClient(currentClientStatus: ClientStatus) {
        // Coordinates start from the current delivery details and are overridden by the selected
        // location when one exists. Any missing value becomes 0.0; for example, a selected
        // location with a null latitude gives latitude 0.0 even if the delivery details had one.
        val location = Location(0.0, 0.0).apply {
            longitude = baseApplication.getCurrentDeliveryDetails()?.location?.longitude ?: 0.0
            latitude = baseApplication.getCurrentDeliveryDetails()?.location?.latitude ?: 0.0
            baseApplication.getSelectedLocation()?.let {
                longitude = it.longitude ?: 0.0
                latitude = it.latitude ?: 0.0
            }
        }
        // Update the client details.
        marketRepository.getFastClients(
            null,
            null,
            null,
            "FetchClientOfThisOrder",
            1000,
            0,
            listOf(client.objectId),
            location,
        ) { networkResource ->
            if (networkResource is CategoriesRepository.NetworkResource.Success) {
                Timber.tag("hello").d("getFastClients Success")
                // Only the first returned client is used; an empty or missing list leaves the
                // local client unchanged.
                networkResource.data
                    ?.result
                    ?.clients
                    ?.getOrNull(0)
                    ?.also { updated ->
                        updated.clientStatus = currentClientStatus
                        client = updated
                        baseApplication.setCurrentClient(updated, clientKey)
                    }
            } else if (networkResource is CategoriesRepository.NetworkResource.Failure) {
                Timber.tag("hello").d("getFastClients Failure")
            }
            // Runs after either outcome, so the screen moves on even when the refetch fails.
            emitCartEvent()
        }
    }

    fun refreshState() {
        if (isCdTimerRunning()) {
            emitCartEvent()
        } else {
            fetchClientStatus()
        }
    }

    fun fetchClientStatus() {
        marketRepository.getClientStatus("CartActivity", client, flowerOrder) { networkResource ->
            if (networkResource is CategoriesRepository.NetworkResource.Success) {
                Timber.tag("hello").d("getClientStatus Success")
                // Captured before the new status overwrites it, so the comparison below can tell
                // whether instantService changed. That comparison uses equals, so a change from
                // null to non-null counts.
                val previousInstantService =
                    client.clientStatus?.operationalStatus?.instantService
                networkResource.data?.let { client.clientStatus = it }
                // The shop's delivery minutes, which the checkout and its confirmation show and the order's expected delivery adds.
                client.clientStatus?.operationalStatus?.instantService?.deliveryTime?.let { baseApplication.maxQuantity = it.toInt() }
                val instantServiceFlagChanged =
                    client.clientStatus?.operationalStatus?.instantService != previousInstantService
                if (instantServiceFlagChanged) {
                    // Update the client details.
                    updateClient(client.clientStatus)
                } else {
                    emitCartEvent()
                }
            } else if (networkResource is CategoriesRepository.NetworkResource.Failure) {
                Timber.tag("hello").d("getClientStatus Failure")
                emitCartEvent()
            }
        }
    }
}
