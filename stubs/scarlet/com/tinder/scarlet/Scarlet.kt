// Stand-in for Scarlet 0.2.x (com.tinder.scarlet, a WebSocket client; Maven Central serves only 0.1.x, whose API
// differs): the service interface runs on one OkHttp WebSocket, open while the lifecycle is started and reopened
// after a failure with the backoff strategy; @Receive gives the socket's events, @Send writes its argument as JSON.
package com.tinder.scarlet

import android.os.Handler
import android.os.Looper
import com.tinder.scarlet.messageadapter.moshi.MoshiMessageAdapter
import com.tinder.scarlet.retry.BackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.ShutdownReason
import com.tinder.scarlet.websocket.WebSocketEvent
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class Scarlet(private val webSocket: OkHttpWebSocket, private val configuration: Configuration) {

    data class Configuration(
        val lifecycle: Lifecycle,
        val backoffStrategy: BackoffStrategy,
        val streamAdapterFactories: List<RxJava2StreamAdapterFactory> = emptyList(),
        val messageAdapterFactories: List<MoshiMessageAdapter.Factory> = emptyList()
    )

    private val observers = CopyOnWriteArrayList<Stream.Observer<WebSocketEvent>>()
    private val retries = Handler(Looper.getMainLooper())
    private var socket: WebSocket? = null
    private var active = false
    private var failures = 0

    inline fun <reified T> create(): T = create(T::class.java)

    fun <T> create(service: Class<T>): T {
        configuration.lifecycle.subscribe { started -> if (started) connect() else disconnect() }
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { proxy, method, args ->
            when {
                // Gives raw WebSocketEvent values whatever return type the method declares, and
                // never consults streamAdapterFactories; Scarlet instead maps events through its
                // configured stream and message adapters, such as into an RxJava2 Flowable.
                method.isAnnotationPresent(Receive::class.java) -> object : Stream<WebSocketEvent> {
                    // Observers stay registered for the life of this object and only ever get
                    // onNext; Scarlet's start returns a Disposable that stops the stream.
                    override fun start(observer: Stream.Observer<WebSocketEvent>) { observers.add(observer) }
                }
                method.isAnnotationPresent(Send::class.java) -> {
                    val adapter = configuration.messageAdapterFactories.firstOrNull() ?: MoshiMessageAdapter.Factory()
                    socket?.send(adapter.toJson(args!![0], method.genericParameterTypes[0])) ?: false
                }
                method.name == "toString" -> "Scarlet service ${service.name}"
                method.name == "hashCode" -> System.identityHashCode(proxy)
                else -> proxy === args?.get(0)
            }
        } as T
    }

    @Synchronized
    private fun connect() {
        active = true
        if (socket != null) return
        socket = webSocket.open(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                failures = 0
                emit(WebSocketEvent.OnConnectionOpened(webSocket))
            }

            override fun onMessage(webSocket: WebSocket, text: String) = emit(WebSocketEvent.OnMessageReceived(Message.Text(text)))

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                emit(WebSocketEvent.OnConnectionClosing(ShutdownReason(code, reason)))
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                emit(WebSocketEvent.OnConnectionClosed(ShutdownReason(code, reason)))
                dropped(webSocket, retry = false)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                emit(WebSocketEvent.OnConnectionFailed(t))
                dropped(webSocket, retry = true)
            }
        })
    }

    @Synchronized
    private fun dropped(closed: WebSocket, retry: Boolean) {
        if (socket !== closed) return
        socket = null
        if (retry && active) retries.postDelayed({ if (active) connect() }, configuration.backoffStrategy.backoffDurationMillisAt(failures++))
    }

    @Synchronized
    private fun disconnect() {
        active = false
        retries.removeCallbacksAndMessages(null)
        val reason = webSocket.shutdownReason()
        socket?.close(reason.code, reason.reason)
    }

    private fun emit(event: WebSocketEvent) = observers.forEach { it.onNext(event) }
}
