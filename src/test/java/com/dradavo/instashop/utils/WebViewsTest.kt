/*
 * Builds each screen with Robolectric from the exact intent its factory returns, and launches the
 * class named in that intent's component. It then runs the main looper and compares the WebView's
 * last loaded URL with the URI of a temporary page. AppStart.launch() runs once, before any screen
 * is built. Each screen must host exactly one fragment, and that fragment's root view must be the
 * WebView itself.
 */
package com.dradavo.instashop.utils

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.aichat.view.AiChatWebViewActivity
import com.dradavo.instashop.feature.returnProductWebView.ReturnProductWebViewActivity
import com.dradavo.instashop.paymentsWebView.view.PaymentsWebViewActivity
import com.dradavo.instashop.washmen.view.WashMenWebViewActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The AI chat, Washmen, product return and payment screens, opened with the intents their classes build, load the page given. */
@RunWith(RobolectricTestRunner::class)
class WebViewsTest {

    @Test
    fun eachWebViewLoadsTheAddressItIsGiven() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.launch()
        // A file: URI of a temporary page, deleted when the JVM exits.
        val page = File.createTempFile("page", ".html").apply { writeText("<html><body>InstaShop</body></html>"); deleteOnExit() }.toURI().toString()

        for (intent in listOf(AiChatWebViewActivity.createIntent(app, page, "Chat"), WashMenWebViewActivity.newIntent(app, page),
                ReturnProductWebViewActivity.createIntent(app, page), PaymentsWebViewActivity.createIntent(app, page, null, null, 0, false, false))) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()
            // Runs the main-thread work queued during setup before the URL is read.
            shadowOf(Looper.getMainLooper()).idle()
            val webView = screen.supportFragmentManager.fragments.single().requireView() as WebView
            // The class name as the message tells which screen failed.
            assertEquals(intent.component!!.className, page, shadowOf(webView).lastLoadedUrl)
        }
    }
}
