/*
 * Displays the URL passed to newInstance in a WebView built in code, and answers the host's back
 * presses. The fragment holds the WebView only between onCreateView and onDestroyView. Whenever no
 * view exists or the page has no history, handleBackPress finishes the activity.
 */
package com.dradavo.instashop.feature.returnProductWebView

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler

/**
 * Shows the product return page; back goes through the page's own history before leaving.
 */
class ReturnProductWebViewFragment : Fragment(), BackPressHandler {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            // With no URL argument, or a null one, nothing is loaded and the view stays blank.
            arguments?.getString(ARG_URL)?.let { loadUrl(it) }
            webView = this
        }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    override fun handleBackPress() {
        val view = webView
        // Back leaves the screen by finishing the whole activity, not by popping this fragment.
        if (view != null && view.canGoBack()) view.goBack() else activity?.finish()
    }

    companion object {
        private const val ARG_URL = "returnProductUrl"

        fun newInstance(returnProductUrl: String?): ReturnProductWebViewFragment =
            ReturnProductWebViewFragment().apply {
                arguments = Bundle().apply { putString(ARG_URL, returnProductUrl) }
            }
    }
}
