package com.dradavo.instashop.models

import android.os.Parcel
import android.os.Parcelable
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.models.kotlin_models.CheckoutOptions
import com.dradavo.instashop.models.pojo_models.LocalizedTitle
import com.dradavo.instashop.models.pojo_models.Tip
import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelsParcelTest {

    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun modelsSurviveAParcel() {
        val title = roundTrip(LocalizedTitle("ar", null, "en", "ru"), LocalizedTitle.CREATOR)
        assertEquals(LocalizedTitle("ar", null, "en", "ru"), title)

        val option = CheckoutOptions("leave", "door", true, "title", null, "icon")
        assertEquals(option, roundTrip(option, CheckoutOptions.CREATOR))

        val tip = roundTrip(Gson().fromJson("""{"amount":2.5,"currency":"AED"}""", Tip::class.java), Tip.CREATOR)
        assertEquals(2.5, tip.amount, 0.0)
        assertEquals("AED", tip.currency)

        val json = """{"options":[1.0,2.0],"customRange":{"min":1.0,"max":9.0,"step":0.5}}"""
        val tips = roundTrip(Gson().fromJson(json, CountryTips::class.java), CountryTips.CREATOR)
        assertEquals(listOf(1.0, 2.0), tips.options)
        assertEquals(0.5, tips.customRange.step, 0.0)
    }

    @Test
    fun preferencesAreKept() {
        val prefs = SharedPreferenceWrapper.getInstance(RuntimeEnvironment.getApplication())
        assertNull(prefs.getString("city"))
        prefs.putString("city", "Dubai")
        prefs.putBoolean("pref_key_user_over_18", true)
        assertEquals("Dubai", SharedPreferenceWrapper.with(RuntimeEnvironment.getApplication()).getString("city"))
        assertEquals(true, prefs.getBoolean("pref_key_user_over_18"))
    }
}
