/*
 * Sends error log records to the server as fire-and-forget calls through one shared repository
 * instance. postError enqueues the request with the stored session token and times it with a
 * Firebase Performance trace. The trace's "eventually" attribute records success, a non-success
 * reply or a transport failure, and no result reaches the caller.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.models.kotlin_models.helpers.ErrorLoggerV2
import com.dradavo.instashop.utils.ApiUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ErrorLoggerRepository(private val application: Application) {

    companion object {
        @Volatile
        private var INSTANCE: ErrorLoggerRepository? = null

        /**
         * Uses double-checked locking: the volatile read skips the lock once an instance exists,
         * and the second check inside synchronized stops two threads from each creating one. The
         * Application passed on the first call is kept, and later arguments are ignored.
         */
        fun getOrCreateInstance(application: Application): ErrorLoggerRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ErrorLoggerRepository(application).also { INSTANCE = it }
            }
        }
    }

    fun postError(errorLoggerV2: ErrorLoggerV2) {
        val userRepository = LoginRepository(application)
        val sessionToken = userRepository.loadUserSessionToken()?.remoteSessionToken

        val myTrace = FirebasePerformance.getInstance().newTrace("saveErrorLog")
        myTrace.putAttribute("source", "saveErrorToDb")
        myTrace.start()

        val call = ApiUtils.getUserService(application).postErrorLog(sessionToken, errorLoggerV2)

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    myTrace.putAttribute("eventually", "isSuccessful")
                    myTrace.stop()
                } else {
                    myTrace.putAttribute("eventually", "isNotSuccessful")
                    myTrace.stop()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, error: Throwable) {
                myTrace.putAttribute("eventually", "error")
                myTrace.stop()
            }
        })

    }
}
