/*
 * Drives the screen shown after a partial substitution: it counts down to an expiration time and,
 * on request, prepares the cart so the user can add items to the order. The timer starts in init
 * and publishes "m:ss" text each second, then a finished flag; onCleared cancels it. startAddItems
 * runs a chain of callbacks: checkCanAddItems asks whether items may be added, fetchOrderAndClient
 * loads the order, fetchClientForOrder loads the store, and loadOrderIntoCart fills the cart and
 * publishes AddItemsScreenParameters. apiStatus reports Loading first, then either
 * LoadingCompleted or LoadingFailed from whichever step stops the chain.
 */
package com.dradavo.instashop.substitution.viewModel

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.GlobalCDTimer
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.ProductItem
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.utils.BaseUtils
import timber.log.Timber
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Every argument is nullable. A null orderId makes startAddItems do nothing, a null
 * expirationTimestamp means no timer, and null coordinates are sent as 0.0.
 */
class PartialSubstitutionCompletionFragmentViewModel(
    application: Application,
    private val clientId: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val orderId: String?,
    private val expirationTimestamp: Long?
) : AndroidViewModel(application) {

    private val ordersRepository = OrdersRepository(application)

    private val storeRepository = SuperStoreAndMarketPlaceRepository(application)

    private val apiStatus = MutableLiveData<APIStatus>()

    private val timerText = MutableLiveData<String>()

    /**
     * Set to true by the timer's onFinish. clearTimerFinished sets it back to null, so observers
     * must ignore a null value.
     */
    private val timerFinished = MutableLiveData<Boolean>()

    sealed class APIStatus {
        class LoadingFailed(val errorMessage: String?) : APIStatus()

        object Loading : APIStatus()

        object LoadingCompleted : APIStatus()
    }

    /**
     * Built only by loadOrderIntoCart. orderID is the order's objectId, productsJSONString is the
     * Gson form of the merged product list, and unixTimestamp is the same millisecond value passed
     * to setCurrentClient.
     */
    data class AddItemsScreenParameters(
        val orderID:String,

        val productsJSONString:String,

        val unixTimestamp:Long
    )

    /**
     * Published once per successful chain. clearAddItemsParameters resets it to null so the event
     * can be consumed only once.
     */
    private val addItemsParameters = MutableLiveData<AddItemsScreenParameters>()

    val apiStatusLiveData: LiveData<APIStatus>
        get() = apiStatus

    val timerTextLiveData: LiveData<String>
        get() = timerText

    val timerFinishedLiveData: LiveData<Boolean>
        get() = timerFinished

    val addItemsParametersLiveData: LiveData<AddItemsScreenParameters>
        get() = addItemsParameters

    /**
     * Assigned only when expirationTimestamp is non-null, so every use is guarded with
     * isInitialized.
     */
    private lateinit var countDownTimer: CountDownTimer

    init{
        Timber.tag("hello").d("PartialSubstitutionCompletionFragmentViewModel initialized")
        // The countdown begins when the view model is constructed, not when a view starts
        // observing it.
        startCountdown()
    }

    private fun loadOrderIntoCart(client: Client, historyItem: OrderHistoryItem) {
        val baseApplication = getApplication<BaseApplication>()
        val products = ArrayList<ProductItem>()
        // The lists are joined in order: items, then removedItems, then substituted. Null lists
        // are skipped and duplicates are kept.
        historyItem.items?.let { products.addAll(it) }
        historyItem.removedItems?.let { products.addAll(it) }
        historyItem.substituted?.let { products.addAll(it) }
        baseApplication.addItemsToQueue(products)
        // The cart call with REMOVE_ALL runs after the products are queued and before the client
        // is set as current.
        baseApplication.addToCart(
            null,
            ModifyCartEvent.Action.REMOVE_ALL,
            null,
            false,
            client,
            false
        )
        // A single timestamp is shared by setCurrentClient and the parameters, so the two values
        // match.
        val timestamp = System.currentTimeMillis()
        baseApplication.setCurrentClient(client, timestamp)

        val parameters = AddItemsScreenParameters(
            historyItem.objectId,
            Gson().toJson(products), // Convert products to JSON
            timestamp
        )
        // setValue must run on the main thread, so this depends on the repository delivering its
        // callback there.
        addItemsParameters.setValue(parameters)
    }

    private fun fetchOrderAndClient() {

        // checkCanAddItems already returns on a null orderId; this check also lets orderId be
        // smart-cast to non-null below.
        if (orderId == null) return

        ordersRepository.getSpecificOrderById(
            orderId,
            "PartialSubstitutionCompletionFragmentViewModel"
        ) { orderResource ->
            when (orderResource) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val order = orderResource.data
                    // A Success that carries no order is reported as a failure using the
                    // translated "Error" text.
                    if (order != null) {
                        Timber.tag("hello").d("getSpecificOrderById Success")
                        fetchClientForOrder(order)
                    } else {
                        apiStatus.value = APIStatus.LoadingFailed(
                            getApplication<BaseApplication>().translate("Error")
                        )
                    }
                }

                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("hello").d("getSpecificOrderById Failure")
                    apiStatus.value = APIStatus.LoadingFailed(orderResource.message)
                }
                else -> {}
            }
        }
    }

    private fun fetchClientForOrder(order: OrderHistoryItem) {
        val location = Location()
        location.latitude = latitude ?: 0.0
        location.longitude = longitude ?: 0.0

        // The filter list holds only the one clientId, or is empty when clientId is null.
        val clients = java.util.ArrayList<String>()
        if (clientId != null) {
            clients.add(clientId)
        }

        storeRepository.getFastClients(
            null,
            null,
            null,
            "PartialSubstitutionCompletionFragmentViewModel",1000,0,
            clients,
            location) { clientResource ->
            val defaultErrorText = getApplication<BaseApplication>().translate("error")
            when (clientResource) {
                is CategoriesRepository.NetworkResource.Success -> {
                    Timber.tag("hello").d("getSpecificClient Success")
                    // A null or empty client list ends the chain with the generic error. Only the
                    // first client is used.
                    if (clientResource.data?.result?.clients?.size != null
                        && clientResource.data?.result?.clients?.size!! > 0
                    ) {
                        // LoadingCompleted is set before the cart is loaded, so observers see
                        // completion before addItemsParameters changes.
                        apiStatus.value = APIStatus.LoadingCompleted
                        val client: Client = clientResource.data.result.clients[0]
                        loadOrderIntoCart(client, order)
                    } else {
                        apiStatus.value = APIStatus.LoadingFailed(defaultErrorText)
                    }
                }

                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("hello").d("getSpecificClient Failure")
                    apiStatus.value = APIStatus.LoadingFailed(defaultErrorText)
                }
                else -> {}
            }
        }
    }

    private fun formatDuration(timeMs: Long): String {
        // For example, 125,999 ms gives 2 minutes, and the seconds part is 125 − 120 = 5, which
        // formats as "2:05". Leftover milliseconds are truncated.
        val minutesPart = TimeUnit.MILLISECONDS.toMinutes(timeMs)
        val secondsPart = TimeUnit.MILLISECONDS.toSeconds(timeMs) - TimeUnit.MINUTES.toSeconds(minutesPart)

        // Minutes without padding, seconds padded to two digits
        return String.format("%d:%02d", minutesPart, secondsPart)
    }

    private fun startCountdown() {
        if (expirationTimestamp != null) {
            val curTime = Date().time
            // If the expiration time has passed, remainingTime is zero or negative, and
            // CountDownTimer then calls onFinish at start without ticking.
            val remainingTime = expirationTimestamp - curTime
            // Initialize CountDownTimer
            countDownTimer = object : CountDownTimer(remainingTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timerText.setValue(formatDuration(millisUntilFinished))
                }

                override fun onFinish() {
                    timerFinished.setValue(true)
                }
            }
        }
        // Start the countdown
        if (::countDownTimer.isInitialized) countDownTimer.start()
    }

    /**
     * Sets Loading first. On Success it updates the tip text and add-items count, checks canAdd,
     * stores the time limit and remaining item count, and only then moves on to
     * fetchOrderAndClient.
     */
    private fun checkCanAddItems() {
        if (orderId == null) return

        apiStatus.value = APIStatus.Loading

        ordersRepository.getStartAddItemsToOrder(
            "PartialSubstitutionCompletionFragmentViewModel",
            orderId
        ) { startAddedItemsResponseResource ->
            when (startAddedItemsResponseResource) {
                is CategoriesRepository.NetworkResource.Success -> {
                    Timber.tag("hello").d("getStartAddItemsToOrder Success")
                    val application: BaseApplication = getApplication()
                    GlobalCDTimer
                        .balloonText = application.translate("extra_items_timer_tip_afterSubs")
                    // The tip text and the count are updated on every Success, including when
                    // canAdd turns out false.
                    BaseUtils.incrementAddItemsCount(application)

                    // Comparing against Boolean.TRUE treats a missing or null canAdd as false.
                    val canAdd = java.lang.Boolean.TRUE == startAddedItemsResponseResource.data?.result?.canAdd
                    if (canAdd) {
                        if (startAddedItemsResponseResource.data?.result != null) {
                            application.setClientKey(startAddedItemsResponseResource.data?.result?.until!!)
                        }
                        // A positive secs overwrites the until value with the current time in
                        // seconds plus secs. For example, now = 1000 s and secs = 90 stores 1090.
                        if (startAddedItemsResponseResource.data?.result?.secs != null) {
                            val secs =
                                startAddedItemsResponseResource.data?.result?.secs!!.toInt()
                            if (secs > 0) {
                                application.setClientKey(System.currentTimeMillis() / 1000 + secs)
                            }
                        }
                        application.setCustomCount(startAddedItemsResponseResource.data?.result?.itemsRemaining)
                        fetchOrderAndClient()
                    } else {
                        // The server's msg may be null, which produces LoadingFailed(null).
                        val errorMessage = startAddedItemsResponseResource.data?.result?.msg
                        apiStatus.value = APIStatus.LoadingFailed(errorMessage)
                    }
                }

                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("hello").d("getStartAddItemsToOrder Failure")
                    val errorMessage = startAddedItemsResponseResource.message
                    apiStatus.value = APIStatus.LoadingFailed(errorMessage)
                }
                else -> {}
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops onTick and onFinish from writing to LiveData after the view model
        // is cleared.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()  // Cancel the countdown timer
    }

    /**
     * This is the only public entry into the network chain. Each call starts a fresh check.
     */
    fun startAddItems() {
        checkCanAddItems()
    }

    fun clearTimerFinished() {
        timerFinished.setValue(null)
    }

    fun clearAddItemsParameters() {
        addItemsParameters.setValue(null)
    }
}
