package com.dradavo.instashop.utils

import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.ShopSteps
import com.dradavo.instashop.repositories.KpiLogsRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shop's taps kept as KPI logs and sent to saveDeviceLogs when the user leaves the shop; a reply the app cannot read sent to saveErrorLog with the screens seen. */
@RunWith(RobolectricTestRunner::class)
class LogsTest {

    @Test
    fun tapsGoToTheDeviceLogsAndAFailedCallToTheErrorLog() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val backend = LocalBackend.shared()
        val shop = ShopSteps.openShop()
        val root = shop.window.decorView
        Steps.tap(root, "Dairy")
        tapTab(root, "Milk")
        AppStart.waitFor { KpiLogsRepository().getKPILogs(app).orEmpty().any { it.type == "subcatTaps" && it.objectId == "subMilk1" } }

        backend.register("getCategoryData") { JsonPrimitive("not a category") }
        tapTab(root, "Yogurt")
        var errorLog: JsonObject? = null
        AppStart.waitFor {
            // Only the first error log after a screen carries the history; several calls may fail and arrive in any order.
            errorLog = backend.objects("ErrorLog").values.firstOrNull { it.get("errorDescription").asString.startsWith("ERROR CLOUD FUNCTION <<getCategoryData>>") && it.get("parameters").toString().contains("history") }
            errorLog != null
        }
        assertEquals(LoginRepository(app).loadUser()!!.objectId, errorLog!!.get("user").asString)
        assertEquals(-888, errorLog!!.get("errorCode").asInt)
        assertTrue(errorLog!!.get("parameters").toString().contains("SubCategoriesFragment"))

        // The user leaves the shop: back from the category, then from the shop, which the system then ends.
        repeat(2) { shop.onBackPressed(); Steps.idle() }
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(shop); callActivityOnStop(shop); callActivityOnDestroy(shop) }
        AppStart.waitFor { backend.objects("DeviceLog").isNotEmpty() }
        val deviceLog = backend.objects("DeviceLog").values.single()
        assertEquals("shopFresh1", deviceLog.get("clientId").asString)
        assertEquals(1, deviceLog.getAsJsonObject("taps").getAsJsonObject("subcat").get("subMilk1").asInt)
        AppStart.waitFor { KpiLogsRepository().getKPILogsQueue(app).orEmpty().isEmpty() }
    }

    /** A category's tab: its view takes the tap itself (no click listener). */
    private fun tapTab(root: View, title: String) {
        generateSequence<View>(Steps.waitForText(root, title)) { it.parent as? View }.first { it is TabLayout.TabView }.performClick()
        Steps.idle()
    }
}
