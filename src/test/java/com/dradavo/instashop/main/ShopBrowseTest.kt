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
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Browse a shop: its categories, a category's products, and a product put in the cart from the list. */
@RunWith(RobolectricTestRunner::class)
class ShopBrowseTest {

    @Test
    fun browseAShopAndAddAProductToTheCart() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        // The device's Firebase sessions service answers the app's messages (Robolectric binds services to no binder).
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder)
        AppStart.launch()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.out.println("UNCAUGHT in " + t); e.printStackTrace(System.out) }
        // Stop-gap until AppStart.home(): what ShopsFragment does on a shop tap.
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val shop = LocalBackend.shared().data().getAsJsonArray("clients")[0]
        val client = Gson().fromJson(shop, Client::class.java)
        app.setSelectedLocation(Gson().fromJson(shop.asJsonObject["location"], DeliveryDetailsLocation::class.java))
        val key = System.currentTimeMillis()
        app.setCurrentClient(client, key)
        val intent = Intent().setClass(app, MainActivity::class.java).putExtra("com.dradavo.instashop.clientKey", key)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        val root = main.window.decorView
        AppStart.waitFor { withText(root, "Dairy") != null }
        tap(withText(root, "Dairy")!!)
        AppStart.waitFor { withText(root, "Fresh milk") != null }
        row(withText(root, "Fresh milk")!!).findViewById<View>(R.id.removeButton).performClick()
        AppStart.waitFor { CartRepository.productsByCart["shopFresh1"].orEmpty().isNotEmpty() }
        assertEquals("prodMilk1", CartRepository.productsByCart["shopFresh1"]!![0].objectId)
    }

    private fun withText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the view or the nearest parent that listens for clicks. */
    private fun tap(view: View) {
        var target: View? = view
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list row that holds the view. */
    private fun row(view: View): View {
        var child = view
        while (child.parent !is RecyclerView) child = child.parent as View
        return child
    }
}
