package com.dradavo.instashop.order

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.ConfirmationActivity
import com.dradavo.instashop.order.customUI.OrderHistoryPopUpFragment
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf

/** The steps the order tests share: orders placed through the cart and checkout, the orders tab, an order's options. */
object OrderSteps {

    val backend: LocalBackend = LocalBackend.shared()

    /** From the home, the user orders Fresh Market's products through its cart and checkout, paying cash, up to the confirmation; the order the backend keeps. */
    fun placeOrder(home: TabBarActivity, vararg productIds: String = arrayOf("prodApple1", "prodApple1", "prodMilk1")): JsonObject {
        val cart = CartPath.openCart(*productIds, home = home)
        val order = CartPath.order(cart)
        Steps.waitForStart(cart, ConfirmationActivity::class.java)
        return order
    }

    /** Opens the orders tab and waits until its list shows that many orders. */
    fun ordersTab(home: TabBarActivity, count: Int = 1): RecyclerView {
        Steps.tap(home.findViewById(R.id.bottomNavigation)!!, "Orders")
        lateinit var list: RecyclerView
        AppStart.waitFor {
            list = home.findViewById<RecyclerView>(R.id.recyclerView_043a) ?: return@waitFor false
            Steps.layOut(list)
            list.adapter?.itemCount == count && list.findViewHolderForAdapterPosition(0) != null
        }
        return list
    }

    /**
     * An order placed from the home that the shop (and its driver) moved on to the status, with the members they add
     * (a JSON object); the orders tab lists it. Returns the stored order.
     */
    fun placedOrderOnTab(home: TabBarActivity, status: String = "New", more: String = "{}"): Pair<JsonObject, RecyclerView> {
        val order = placeOrder(home)
        order.addProperty("status", status)
        JsonParser.parseString(more).asJsonObject.entrySet().forEach { order.add(it.key, it.value) }
        return order to ordersTab(home)
    }

    /**
     * Stop-gap for the tests whose order the app cannot place yet (a substitution waiting, a declined online payment):
     * an order put in the backend for the first-run user, as submitOrder keeps it; the orders tab shows it.
     */
    fun ordersTabWithAnOrder(home: TabBarActivity, status: String = "New", more: String = ""): Pair<JsonObject, RecyclerView> {
        // The address the order goes to: the one the first run saved, the user's.
        val address = backend.objects("DeliveryDetails").values.single()
        val order = backend.create("Order", JsonParser.parseString("""{"clientId": "shopFresh1", "payment": "cash", $more
            "deliveryDetailsId": "${address.get("objectId").asString}",
            "items": {"prod1": {"quantity": 2, "price": 1.5}}, "total": 4.5, "status": "$status", "code": "A100",
            "createdAt": "2026-12-14T10:00:00.000Z"}""").asJsonObject.apply { add("user", address.get("user")) })
        return order to ordersTab(home)
    }

    /** Taps the order's row, then its option at that position of the options sheet (negative: from the end). */
    fun chooseOption(home: FragmentActivity, list: RecyclerView, position: Int) {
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
