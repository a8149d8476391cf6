package com.dradavo.instashop.leadGeneration

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.ShopSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A shop's banners: its own above the categories; a category's form banner: its three screens, the form refused with its last field empty, the filled fields sent with the banner's id, the thanks screen with its message. */
@RunWith(RobolectricTestRunner::class)
class LeadFormTest {

    @Test
    fun aFormBannerSendsTheFilledFields() {
        val backend = LocalBackend.shared()
        val shop = ShopSteps.openShop()
        // The shop's own banner (the data's) shows above its categories.
        Steps.waitForText(shop.window.decorView, "Fruit week")
        Steps.tap(shop.window.decorView, "Dairy")
        AppStart.waitFor { Steps.frame(); shop.findViewById<View>(R.id.actionButton)?.isShown == true }
        // The banner takes taps from three seconds after the device starts (its double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shop.findViewById<View>(R.id.actionButton)!!.performClick()

        val form1 = Steps.next(shop, LeadGenerationForm1Activity::class.java)
        assertEquals("Sell with us", form1.findViewById<TextView>(R.id.title)!!.text.toString())
        form1.findViewById<View>(R.id.cart_btn)!!.performClick()
        val form2 = Steps.next(form1, LeadGenerationForm2Activity::class.java)
        val rows = form2.findViewById<ListView>(R.id.fields)!!
        Steps.layOut(rows)
        // The rows: the form's image, the name, the email, the send button.
        rows.getChildAt(1).findViewById<EditText>(R.id.name)!!.setText("Maria")
        // The last field left empty: refused (nothing is sent, or the single submission below would not hold both fields).
        rows.getChildAt(3).findViewById<View>(R.id.save_button_layout)!!.performClick()
        Steps.idle()
        Steps.layOut(rows)
        rows.getChildAt(2).findViewById<EditText>(R.id.email)!!.setText("maria@example.com")
        rows.getChildAt(3).findViewById<View>(R.id.save_button_layout)!!.performClick()

        val thanks = Steps.next(form2, LeadGenerationForm3Activity::class.java)
        assertEquals("<p>Thank you, we will call you.</p>", shadowOf(thanks.findViewById<WebView>(R.id.description)!!).lastLoadData.data)
        val sent = backend.objects("BannerFormSubmission").values.single()
        assertEquals("banForm1", sent["bannerId"].asString)
        assertEquals(listOf("Maria", "maria@example.com"), sent.getAsJsonArray("fields").map { it.asJsonObject["value"].asString })
    }
}
