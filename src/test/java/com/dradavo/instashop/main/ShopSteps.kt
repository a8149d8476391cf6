package com.dradavo.instashop.main

import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity

/** The steps of a user from the home to a shop. */
object ShopSteps {

    /** From the home tabs (the first run's, unless given): the business type's tile, then the shop in its list; the shop screen on the intent the list started. */
    fun openShop(businessType: String = "Supermarkets", shop: String = "Fresh Market", home: TabBarActivity = AppStart.home()): MainActivity {
        val root = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        Steps.tap(root, businessType)
        Steps.row(root, shop).findViewById<View>(R.id.cardView)!!.performClick()
        return Steps.next(home, MainActivity::class.java)
    }

    /** While a business type's shops show: taps the toolbar's address; the picker it opens. */
    fun addressPicker(home: TabBarActivity): View {
        Steps.click(home.findViewById(R.id.locationButton)!!)
        return Steps.popUp(home)
    }

    /** While a business type's shops show: "Add address" in the toolbar's picker, the address form saved; it becomes the current one. */
    fun addAddress(home: TabBarActivity, street: String = "12 Ermou Street") {
        Steps.tap(addressPicker(home), "Add address")
        val location = Steps.next(home, LocationActivity::class.java)
        Steps.idle()
        AppStart.pickAddress(location, street)
        AppStart.waitFor { location.isFinishing }
    }
}
