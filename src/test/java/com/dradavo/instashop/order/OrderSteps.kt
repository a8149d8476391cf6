package com.dradavo.instashop.order

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.order.customUI.OrderHistoryPopUpFragment
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf

/** The steps the order tests share: a signed-in user with a placed order, on the orders tab. */
object OrderSteps {

    val backend: LocalBackend = LocalBackend.shared()

    /**
     * The user of the first run with one order placed, as submitOrder keeps it; the orders tab shows it. Returns the stored order.
     */
    fun ordersTabWithAnOrder(home: TabBarActivity, status: String = "New", more: String = ""): Pair<JsonObject, RecyclerView> {
        // The address the order goes to: the one the first run saved, the user's.
        val address = backend.objects("DeliveryDetails").values.single()
        val order = backend.create("Order", JsonParser.parseString("""{"clientId": "shopFresh1", "payment": "cash", $more
            "deliveryDetailsId": "${address.get("objectId").asString}",
            "items": {"prod1": {"quantity": 2, "price": 1.5}}, "status": "$status", "code": "A100",
            "createdAt": "2026-12-14T10:00:00.000Z"}""").asJsonObject.apply { add("user", address.get("user")) })
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_bar_orders
        lateinit var list: RecyclerView
        AppStart.waitFor {
            list = home.findViewById<RecyclerView>(R.id.recyclerView_043a) ?: return@waitFor false
            Steps.layOut(list)
            list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null
        }
        return order to list
    }

    /** Taps the order's row, then its option at that position of the options sheet (negative: from the end). */
    fun chooseOption(home: TabBarActivity, list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val options = home.supportFragmentManager.fragments.filterIsInstance<OrderHistoryPopUpFragment>().single()
        val optionList = options.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        Steps.layOut(optionList)
        val index = if (position < 0) optionList.adapter!!.itemCount + position else position
        // The row's inner layout (the binding's popUpLayout) takes the tap.
        optionList.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.inputLayoutAutocomplete)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
