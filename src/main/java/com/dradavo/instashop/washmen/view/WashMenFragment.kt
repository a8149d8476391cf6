/*
 * The fragment builds its WebView in onCreateView from the URL that newInstance stores in its
 * arguments, and keeps that view only while it exists. It answers the host's back press by
 * stepping back through the page's history, and finishes the activity once no history is left.
 */
package com.dradavo.instashop.washmen.view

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
 * Shows the Washmen laundry page; back goes through the page's own history before leaving.
 */
class WashMenFragment : Fragment(), BackPressHandler {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            // With no URL in the arguments, nothing loads and the page stays blank.
            arguments?.getString(ARG_URL)?.let { loadUrl(it) }
            webView = this
        }

    override fun onDestroyView() {
        // After this, a back press finishes the activity instead of touching a WebView whose view
        // is already gone.
        webView = null
        super.onDestroyView()
    }

    override fun handleBackPress() {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else activity?.finish()
    }

    companion object {
        private const val ARG_URL = "washMenUrl"

        fun newInstance(washMenUrl: String?): WashMenFragment =
            WashMenFragment().apply {
                arguments = Bundle().apply { putString(ARG_URL, washMenUrl) }
            }
    }
}
