package com.dradavo.instashop.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.tabBar.view.TabBarActivity
import org.robolectric.RuntimeEnvironment

/** The steps a user takes from the home tabs to the account tab's screens. */
object AccountPath {

    val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    /** Opens the account tab and waits for its list of rows. */
    fun accountTab(home: TabBarActivity): RecyclerView {
        Steps.tap(home.findViewById(R.id.bottomNavigation)!!, "Account")
        val list = home.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        AppStart.waitFor { Steps.layOut(list); list.findViewById<View>(R.id.footerSecondaryText) != null }
        return list
    }

    /**
     * Taps the row showing the translation of the key (a text that is no key shows as it is), the root laid out on a
     * phone's screen: a frame would lay the list out on Robolectric's smaller one, unbinding its lower rows.
     */
    fun tap(root: View, key: String) {
        var view: View? = null
        AppStart.waitFor { Steps.layOut(root); view = Steps.findText(root, app.translate(key)); view != null }
        Steps.click(view!!)
    }

    /** The objectId of the user the app keeps (after the first run: the user whose phone the address form took). */
    fun userId(): String = LoginRepository(app).loadUser()!!.objectId!!
}
