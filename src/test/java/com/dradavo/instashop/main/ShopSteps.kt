package com.dradavo.instashop.main

import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.google.gson.Gson
import org.robolectric.Robolectric
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The steps of a user in a shop: open the first shop of the data file, find views by their text, tap them. */
object ShopSteps {

    /** Opens the first shop of the data file. */
    fun openShop(): MainActivity {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        AppStart.launch()
        // The device's Firebase sessions service answers the app's messages: Robolectric connected it to no binder.
        val sessions = ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService")
        shadowOf(app).boundServiceConnections.filter { it.javaClass.name.startsWith("com.google.firebase.sessions") }.forEach { it.onServiceConnected(sessions, Messenger(Handler(Looper.getMainLooper())).binder) }
        // Stop-gap until AppStart.home(): what ShopsFragment does on a shop tap.
        val shop = LocalBackend.shared().data().getAsJsonArray("clients")[0]
        app.setSelectedLocation(Gson().fromJson(shop.asJsonObject["location"], DeliveryDetailsLocation::class.java))
        val key = System.currentTimeMillis()
        app.setCurrentClient(Gson().fromJson(shop, Client::class.java), key)
        val intent = Intent().setClass(app, MainActivity::class.java).putExtra("com.dradavo.instashop.clientKey", key)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** The shown text view with this text, or null. */
    fun withText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Runs the main looper, its clock moving on as a device's does (screen frames), until the text shows. */
    fun waitForText(root: View, text: String) {
        AppStart.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); withText(root, text) != null }
    }

    /** Waits for the text to show, then clicks it or the nearest parent that listens for clicks. */
    fun tap(root: View, text: String) {
        waitForText(root, text)
        var target: View? = withText(root, text)
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the text to show in a list, then returns its row. */
    fun row(root: View, text: String): View {
        waitForText(root, text)
        var child = withText(root, text)!!
        while (child.parent !is RecyclerView) child = child.parent as View
        return child
    }
}
