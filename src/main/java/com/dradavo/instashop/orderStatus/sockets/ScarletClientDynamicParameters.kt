/*
 * Builds one shared Scarlet WebSocket client for order tracking and exposes its
 * DriverMapWebSocketInterface service. The init block builds an OkHttp client that adds fixed
 * headers to its requests, wraps that client in an OkHttpWebSocket whose URL carries the order id
 * and the session token, and ties the connection to the given Lifecycle with jittered exponential
 * retry. getOrCreate keeps a single instance until clearInstance drops it.
 */
package com.dradavo.instashop.orderStatus.sockets

import android.app.Application
import com.dradavo.instashop.orderStatus.DriverMapWebSocketInterface
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.NativeLibrary
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.messageadapter.moshi.MoshiMessageAdapter
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.ShutdownReason
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.OkHttpClient
import okhttp3.Request

class ScarletClientDynamicParameters private constructor(
    orderId: String,
    application: Application,
    lifecycle: Lifecycle
) {

    private val configuration: Scarlet.Configuration
    private val backoffStrategy: ExponentialWithJitterBackoffStrategy
    private val sessionToken: String?
    val driverMap: DriverMapWebSocketInterface by lazy {
        Scarlet(webSocket, configuration).create<DriverMapWebSocketInterface>()
    }
    private val webSocket: OkHttpWebSocket

    private fun buildHttpClient(): OkHttpClient.Builder {
        val httpClient = OkHttpClient.Builder()
        httpClient.connectTimeout(40, SECONDS)
        httpClient.readTimeout(40, SECONDS)
        httpClient.writeTimeout(40, SECONDS)
        // Adds the Parse key, application id and JSON content-type headers to every request this
        // client sends, including the socket upgrade request.
        httpClient.addInterceptor { chain ->
            val origin = chain.request()
            val request = origin.newBuilder()
            request.addHeader("X-Parse-REST-API-Key", NativeLibrary.parseApiRestKey)
            request.addHeader("X-Parse-Application-Id", NativeLibrary.parseAppId)
            request.addHeader("Content-Type", "application/json")
            val response = chain.proceed(request.build())
            response
        }
        return httpClient
    }

    init {
        // Retry delays start from 1000 ms and grow exponentially with random jitter, capped at
        // 10000 ms.
        this.backoffStrategy = ExponentialWithJitterBackoffStrategy(1000, 10000)
        val client = buildHttpClient().build()
        webSocket = OkHttpWebSocket(
            client,
            OkHttpWebSocket.SimpleRequestFactory(
                {
                    // Built on each connection so the current session token is used
                    val address =
                        NativeLibrary.driverAppSocketsEndpointPath + "?app=userApp&type=" + orderId + "&instashop-session-token=" + sessionToken
                    Request.Builder().url(address).build()
                },
                { ShutdownReason.GRACEFUL })
        )


        configuration = Scarlet.Configuration(
            lifecycle = lifecycle,
            backoffStrategy = backoffStrategy,
            streamAdapterFactories = listOf(RxJava2StreamAdapterFactory()),
            messageAdapterFactories = listOf(MoshiMessageAdapter.Factory())
        )
        // Assigned after the URL lambda is created, which works because that lambda runs only when
        // a connection opens; the token is read once per instance.
        sessionToken = LoginRepository(application).loadUserSessionToken()?.sessionToken
    }

    companion object {
        @Volatile
        private var instance: ScarletClientDynamicParameters? = null

        fun clearInstance() {
            instance = null
        }

        fun getOrCreate(
            orderId: String,
            application: Application,
            lifecycle: Lifecycle
        ): ScarletClientDynamicParameters {

            // The volatile field lets this unlocked check skip synchronization once the instance
            // exists, and the second check stops two threads from both constructing one. Later
            // calls return the existing instance whatever orderId is passed.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ScarletClientDynamicParameters(orderId, application, lifecycle)
                    }
                }
            }
            return instance!!
        }

    }
}
