package com.dradavo.instashop.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The steps a user takes from the home tabs to the account tab's screens. */
object AccountPath {

    val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lays the view out on a phone-sized screen, so lists bind their rows. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    /** Opens the account tab and waits for its list of rows. */
    fun accountTab(home: TabBarActivity): RecyclerView {
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_bar_account
        idle()
        val list = home.supportFragmentManager.findFragmentById(R.id.root_02b9)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        AppStart.waitFor { layOut(list); list.findViewById<View>(R.id.footerSecondaryText) != null }
        return list
    }

    /** The view showing the text, among the root's descendants, or null. */
    fun findText(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The texts the root's views show. */
    fun texts(root: View): List<String> = if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else listOfNotNull((root as? TextView)?.text?.toString())

    /** Taps the row showing the translation of the key: the nearest view that takes clicks. */
    fun tap(root: View, key: String) {
        layOut(root)
        var view: View = findText(root, app.translate(key)) ?: throw AssertionError("no view shows $key; shown: ${texts(root)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The intent the activity started for the class, if any (all started intents are looked through). */
    fun started(activity: Activity, target: Class<*>): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }

    /** Waits until the activity starts the class; the intent it started. */
    fun waitForStart(activity: Activity, target: Class<*>): Intent {
        var intent: Intent? = null
        AppStart.waitFor { intent = intent ?: started(activity, target); intent != null }
        return intent!!
    }

    /** Waits until the activity starts the class, and builds it with that intent. */
    fun <T : Activity> next(activity: Activity, target: Class<T>): T =
        Robolectric.buildActivity(target, waitForStart(activity, target)).setup().get()

    /** The objectId of the user the app keeps (after the first run: the user whose phone the address form took). */
    fun userId(): String = LoginRepository(app).loadUser()!!.objectId!!
}
