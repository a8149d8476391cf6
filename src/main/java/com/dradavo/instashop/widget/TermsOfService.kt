package com.dradavo.instashop.widget

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityWebviewBinding

/**
 * Shows the terms page whose link came in the "loadThisLink" extra; without a link the page
 * stays empty.
 */
class TermsOfService : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        val baseApplication = application as BaseApplication
        binding.toolbarBasicBinding.titleText.text = baseApplication.getTransForThisKey("terms")
        binding.toolbarBasicBinding.backButton.setOnClickListener { finish() }
        val webView = requireViewById<WebView>(R.id.webView)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        intent.getStringExtra("loadThisLink")?.let { webView.loadUrl(it) }
    }
}
