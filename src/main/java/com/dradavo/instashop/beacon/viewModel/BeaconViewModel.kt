/*
 * Polls one order's beacon status and publishes both a status line and the order result.
 * startSearch makes the first fetch. Each answer for an order still in progress schedules the next
 * fetch on the main-thread handler, and cancelTimer, onCleared or clearBeaconState end the chain.
 * pollGeneration ties each request to the number of cancels at the time it started, so an answer
 * that arrives after a cancel still posts its result but schedules nothing.
 */
package com.dradavo.instashop.beacon.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderByIdParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.ApiUtils
import com.dradavo.instashop.utils.ResultState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Follows one order while the shop's beacon looks for the user: the order is fetched every
 * POLL_MS until it reports beaconFlowFinished, shouldFetchBeaconStatus turns false, or its
 * beaconTimer (seconds from beaconTimestamp, epoch millis) runs out; each fetched order is posted.
 */
class BeaconViewModel(application: Application) : AndroidViewModel(application) {

    var orderId: String? = null
    var beaconTimestamp: String? = null

    private val _statusText = MutableLiveData<String>()
    val statusText: LiveData<String> = _statusText

    private val _resultState = MutableLiveData<ResultState<OrderHistoryItem?>>()
    val resultState: LiveData<ResultState<OrderHistoryItem?>> = _resultState

    private val handler = Handler(Looper.getMainLooper())
    private var pollGeneration = 0
    /**
     * Checks orderId when it runs, so clearBeaconState also ends a chain that is already
     * scheduled.
     */
    private val poll = Runnable { if (orderId != null) fetchOrder() }

    fun startSearch() {
        val app = getApplication<BaseApplication>()
        if (orderId == null) {
            // With no order there is nothing to fetch, so the error is posted and no poll starts.
            _resultState.value = ResultState.Error(app.getTranslation("something_wrong_try_later"))
            return
        }
        _statusText.value = app.getTranslation("beacon_searching_status")
        fetchOrder()
    }

    private fun fetchOrder() {
        // Captured before the request is sent: if cancelTimer runs while the request is in flight,
        // 0 here against 1 after the cancel stops the answer from scheduling another poll.
        val generation = pollGeneration
        val app = getApplication<BaseApplication>()
        // Null when no session is stored; the request is then sent with a null token.
        val token = LoginRepository(app).loadUserSessionToken()?.remoteSessionToken
        ApiUtils.getUserService(app).getBeaconOrderById(token, GetOrderByIdParameters(orderId, app.buildSystemInfo()))
            .enqueue(object : Callback<GenericDataResultInitial<OrderHistoryItem>> {
                override fun onFailure(call: Call<GenericDataResultInitial<OrderHistoryItem>>, t: Throwable) {
                    // A network failure ends the chain, because only the in-progress branch
                    // schedules another fetch.
                    _resultState.value = ResultState.Error(t.localizedMessage.orEmpty())
                }

                override fun onResponse(call: Call<GenericDataResultInitial<OrderHistoryItem>>, response: Response<GenericDataResultInitial<OrderHistoryItem>>) {
                    val order = response.body()?.result
                    if (!response.isSuccessful || order == null) {
                        _resultState.value = ResultState.Error("Error: ${response.code()} ${response.message()}")
                        return
                    }
                    // Any beacon message from the server replaces the status line, whatever the
                    // outcome.
                    order.beaconMessage?.let { _statusText.value = it }
                    _resultState.value = when {
                        // A finished flow wins over both the stop flag and the timeout because it
                        // is tested first.
                        order.beaconFlowFinished == true -> ResultState.Success(order)
                        order.shouldFetchBeaconStatus == false || timedOut(order) ->
                            ResultState.Error(order.beaconMessage ?: app.getTranslation("beacon_not_found"))
                        else -> ResultState.Success(order).also { if (generation == pollGeneration) handler.postDelayed(poll, POLL_MS) }
                    }
                }
            })
    }

    private fun timedOut(order: OrderHistoryItem): Boolean {
        val start = beaconTimestamp?.toLongOrNull() ?: return false
        val seconds = order.beaconTimer?.toLongOrNull() ?: return false
        // Seconds become millis: a timestamp of 1000000 and a timer of 60 give a deadline of
        // 1060000; a missing or non-numeric value means there is no timeout.
        return System.currentTimeMillis() > start + seconds * 1000
    }

    fun cancelTimer() {
        // Raising the generation disarms answers still in flight, and removing callbacks drops the
        // poll already scheduled.
        pollGeneration++
        handler.removeCallbacks(poll)
    }

    fun clearResult() {
        _resultState.value = ResultState.Empty
    }

    fun clearBeaconState() {
        orderId = null
        beaconTimestamp = null
    }

    override fun onCleared() {
        cancelTimer()
    }

    companion object {
        private const val POLL_MS = 5000L
    }
}
