/*
 * Builds a WebView in code, without a layout, and loads the URL passed in through newInstance's
 * arguments.
 */
package com.dradavo.instashop.aichat.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows the AI chat page given by the launching activity; the title is kept with the URL.
 */
class AiChatWebFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this view instead of handing it
            // to another app.
            webViewClient = WebViewClient()
            // The title only becomes the view's accessibility description; without arguments no
            // title is set and no page loads.
            contentDescription = arguments?.getString(ARG_TITLE)
            arguments?.getString(ARG_URL)?.let { loadUrl(it) }
        }

    companion object {
        private const val ARG_URL = "aiChatUrl"
        private const val ARG_TITLE = "aiChatTitle"

        /**
         * Null values are stored as given, and a null URL means nothing is loaded.
         */
        fun newInstance(aiChatUrl: String?, title: String?): AiChatWebFragment =
            AiChatWebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, aiChatUrl)
                    putString(ARG_TITLE, title)
                }
            }
    }
}
