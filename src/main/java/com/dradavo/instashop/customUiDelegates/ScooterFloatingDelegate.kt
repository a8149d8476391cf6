/*
 * Keeps the state of a floating scooter button in the "MY_GLOBAL_SETTINGS" preferences: whether
 * the user closed it, its dragged position, and the time after which it should hide. An in-memory
 * flag also records whether every order in the last non-empty list was completed. initialize must
 * run before any other method, because the lateinit fields are read by all of them. reset reopens
 * the button and starts a new hide window, and updateOrders refreshes both the hide time and the
 * completion flag.
 */
package com.dradavo.instashop.customUiDelegates

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Orders

object ScooterFloatingDelegate {
    private lateinit var context: Context
    private lateinit var baseApplication: BaseApplication
    private lateinit var settings: SharedPreferences
    /**
     * Starts false and keeps its previous value when updateOrders receives an empty list.
     */
    private var allOrdersCompleted = false

    @JvmStatic
    fun initialize(context: Context, application: Application) {
        ScooterFloatingDelegate.context = context
        // Throws ClassCastException if the Application passed in is not a BaseApplication.
        ScooterFloatingDelegate.baseApplication = application as BaseApplication
        settings = context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun reset() {
        val prefEditor = settings.edit()
        prefEditor.putBoolean("hasClosed", false)
        prefEditor.apply()
        setHideAt(null)
    }

    @JvmStatic
    fun updateOrders(orders: List<Orders>, galleryButtonHideAt: Long?){
        setHideAt(galleryButtonHideAt)

        if (orders.isNotEmpty()) {
            // Stops at the first order whose status is not exactly "Completed" and sets false, so
            // the flag ends true only if every order is "Completed". For example, [Completed,
            // Pending] gives false and [Completed, Completed] gives true.
            for (o in orders) {
                if (o.getStatus() != "Completed") {
                    allOrdersCompleted = false
                    break
                }
                else
                    allOrdersCompleted = true
            }

        }
    }

    @JvmStatic
    fun setHideAt(galleryButtonHideAt: Long?){
        // A null hide time defaults to now plus 7200000 ms, which is two hours ahead.
        val endTime: Long = galleryButtonHideAt ?: (System.currentTimeMillis() + 7200000)
        val prefEditor = settings.edit()
        prefEditor.putLong("scooterHideAt", endTime)
        prefEditor.apply()
    }

    fun isAllOrdersCompleted(): Boolean {
        return allOrdersCompleted
    }

    fun isClosed(): Boolean {
        return settings.getBoolean("hasClosed", false)
    }

    fun getPositionX(): Float {
        // With display language "ar", X is always 30 and any saved position is ignored.
        return if (baseApplication.getDisplayLanguage().equals("ar"))
            30F
        else settings.getFloat("positionX", 30f)
    }

    fun getPositionY(): Float {
        val displayMetrics = context.resources.displayMetrics
        // Must read the same "positionYy" key that setPosition writes. Until a position is saved,
        // Y defaults to screen height minus xdpi, for example 1920 − 420 = 1500.
        return settings.getFloat("positionYy", (displayMetrics.heightPixels - displayMetrics.xdpi))
    }

    fun close() {
        val prefEditor = settings.edit()
        prefEditor.putBoolean("hasClosed", true)
        prefEditor.apply()
    }

    fun setPosition(x: Float, y: Float) {
        val prefEditor = settings.edit()
        prefEditor.putFloat("positionX", x)
        prefEditor.putFloat("positionYy", y)
        prefEditor.apply()
    }

}
