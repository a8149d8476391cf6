package com.dradavo.instashop.creditCard

import android.app.Activity
import android.webkit.WebView
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The 3-D Secure page a screen opens (WebViewActivity), its result handed back to the screen. */
object CardSteps {

    /** The browser's part: the stand-in's 3-D Secure page sends it on to the page the flow ends on. */
    fun pass3DSecure(caller: Activity) {
        // The page the flow ends on (NativeLibrary.nPayfortPaymentUrl), on this run's stand-in.
        System.setProperty("instashop.payfortPaymentUrl", "http://127.0.0.1:${LocalBackend.shared().port()}/payment/complete")
        val threeDS = Steps.waitForStart(caller, WebViewActivity::class.java)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, threeDS).setup().get()
        val webView = web.findViewById<WebView>(R.id.threeDSWebView)!!
        val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        page.inputStream.close()
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl(page.url.toString())
        Steps.idle()
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        shadowOf(caller).receiveResult(threeDS, Activity.RESULT_OK, shadowOf(web).resultIntent)
    }

    /** The user leaves the page (back) without completing it. */
    fun leave3DSecure(caller: Activity) {
        val threeDS = Steps.waitForStart(caller, WebViewActivity::class.java)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, threeDS).setup().get()
        web.onBackPressed()
        shadowOf(caller).receiveResult(threeDS, shadowOf(web).resultCode, shadowOf(web).resultIntent)
    }
}
