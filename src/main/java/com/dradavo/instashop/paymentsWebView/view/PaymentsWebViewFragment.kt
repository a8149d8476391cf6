/*
 * Builds a WebView in code with JavaScript and DOM storage turned on, and loads the token argument
 * as a URL. newInstance stores the token, the message and two boolean flags as arguments. The
 * message toast is shown in onViewCreated, and only on first creation.
 */
package com.dradavo.instashop.paymentsWebView.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Shows the payment provider's 3-D Secure page whose address comes as the token; the custom
 * message, if any, is shown once when the page opens.
 */
class PaymentsWebViewFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            // A null token leaves the page blank. Because the WebView is rebuilt in each
            // onCreateView, the page loads again from the token after a configuration change.
            arguments?.getString(ARG_THREE_DS_TOKEN)?.let { loadUrl(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = arguments?.getString(ARG_CUSTOM_MESSAGE)
        // savedInstanceState is null only on first creation, so the toast is not repeated after
        // rotation or restore; an empty message is skipped.
        if (savedInstanceState == null && !message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        private const val ARG_THREE_DS_TOKEN = "threeDSToken"
        private const val ARG_CUSTOM_MESSAGE = "customMessage"
        private const val ARG_IS_FOR_EDENRED = "isForEdenred"
        private const val ARG_IS_FOR_TABBY = "isForTabby"

        fun newInstance(threeDSToken: String?, customMessage: String?, isForEdenred: Boolean, isForTabby: Boolean): PaymentsWebViewFragment =
            PaymentsWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_THREE_DS_TOKEN, threeDSToken)
                    putString(ARG_CUSTOM_MESSAGE, customMessage)
                    putBoolean(ARG_IS_FOR_EDENRED, isForEdenred)
                    putBoolean(ARG_IS_FOR_TABBY, isForTabby)
                }
            }
    }
}
