/*
 * Holds the state of the contact screen. On creation it either skips the network when login is
 * needed or fetches instant orders and keeps only those from the last day. Results go into
 * LiveData for the status, the order list and two one-shot events. publishState raises
 * hasOrdersEvent when the filtered list is non-empty and emptyEvent otherwise. Observers reset an
 * event with its clear method after handling it.
 */
package com.dradavo.instashop.contact.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.OrdersRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ContactViewModel(application: Application) : AndroidViewModel(application) {
    private val ordersRepository = OrdersRepository(getApplication())

    private val status = MutableLiveData<APIStatus>()

    private val orders = MutableLiveData<List<OrderHistoryItem>?>()

    private val hasOrdersEvent = MutableLiveData<Boolean?>()
    private val emptyEvent = MutableLiveData<Boolean?>()

    init {
        // Starts as LOADING; on the login path it never moves past this state.
        status.value = APIStatus.LOADING

        val app = getApplication<Application>() as BaseApplication
        if (app.shouldShowLogin()) {
            // orders is still unset at this point, so this always raises emptyEvent.
            publishState()
        } else {
            loadInstantOrders()
        }
    }

    private fun publishState() {
        if (hasOrders()) {
            hasOrdersEvent.value = true
        } else {
            emptyEvent.value = true
        }
    }

    // Keeps only the orders created within the last 24 hours.
    private fun filterRecentOrders(list: List<OrderHistoryItem>?): List<OrderHistoryItem> {
        val results = mutableListOf<OrderHistoryItem>()
        // Expects UTC timestamps with milliseconds and a literal Z suffix.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        list?.let {
            for (order in it) {
                val orderCreatedDate: Date = sdf.parse(order.createdAt) ?: continue
                val elapsedMillis: Long = Date().time - orderCreatedDate.time
                // convert truncates, so 24 h 59 min counts as 24 and is kept, while 25 h is
                // dropped. A creation time in the future gives a negative value and is kept too.
                val hours: Long = TimeUnit.HOURS.convert(elapsedMillis, TimeUnit.MILLISECONDS)
                if (hours <= 24L) {
                    results += order
                }
            }
        }

        return results
    }

    private fun loadInstantOrders() {
        ordersRepository.getOrderHistory(
            "instant", false, 0, 10, "ContactFragment"
        ) {
            when (it) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("ContactScreen").d("Failed with message: ${it.message}")
                    // A failure publishes no event, only the status.
                    status.value = APIStatus.LOADING_FAILED
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    Timber.tag("ContactScreen").d("Found ${it.data?.result?.size} instant orders")
                    status.value = APIStatus.LOADED
                    // orders must be set before publishState, which reads it through hasOrders to
                    // choose the event.
                    orders.value = filterRecentOrders(it.data?.result)
                    publishState()
                }
                else -> {}
            }
        }
    }

    private fun hasOrders(): Boolean {
        return orders.value?.isNotEmpty() ?: false
    }

    fun getEmptyEvent(): LiveData<Boolean?> {
        return emptyEvent
    }

    fun getHasOrdersEvent(): LiveData<Boolean?> {
        return hasOrdersEvent
    }

    fun getOrders(): LiveData<List<OrderHistoryItem>?> {
        return orders
    }

    fun getStatus(): LiveData<APIStatus> {
        return status
    }

    /**
     * Setting the value to null marks the event as handled, so an observer can ignore it when it
     * is delivered again.
     */
    fun clearEmptyEvent() {
        emptyEvent.value = null
    }

    fun clearHasOrdersEvent() {
        hasOrdersEvent.value = null
    }
}
