package com.dradavo.instashop.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.main.view.MainActivity
import org.robolectric.Robolectric
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The steps of a user in a shop: from the home to a shop, find views by their text, tap them. */
object ShopSteps {

    /** From the home tabs: the business type's tile, then the shop in its list; the shop screen on the intent the list started. */
    fun openShop(businessType: String = "Supermarkets", shop: String = "Fresh Market"): MainActivity {
        val home = AppStart.home()
        val root = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        tap(root, businessType)
        row(root, shop).findViewById<View>(R.id.cardView)!!.performClick()
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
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
