/*
 * Runs a web page for a payment step and hands the outcome back through setResult. onCreate loads
 * the URL from the threeDSToken extra, with JavaScript on and a progress dialog showing. The
 * WebViewClient hides the dialog when a page finishes, and it ends with RESULT_OK once the page
 * URL contains the value of NativeLibrary.nPayfortPaymentUrl(). A load error or the back button
 * ends with RESULT_CANCELED. In each case the caller's extras string and flowType (default 0) are
 * copied into the result so the caller can resume its flow.
 */
package com.dradavo.instashop.creditCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.utils.EventManager;
import com.dradavo.instashop.utils.NativeLibrary;

public class WebViewActivity extends Activity {

    private WebView webView;
    /**
     * Static and set again on each onCreate; the callbacks use it for the progress dialog.
     */
    protected static BaseApplication app;

    /**
     * Shared by both error callbacks; a back press builds the same cancelled result separately.
     */
    private void finishWithResult() {
        Intent old = getIntent();
        Intent data = new Intent();
        data.putExtra("extras", old.getStringExtra("extras"));
        data.putExtra("flowType", old.getIntExtra("flowType", 0));
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("extras", getIntent().getStringExtra("extras"));
        data.putExtra("flowType", getIntent().getIntExtra("flowType", 0));
        setResult(RESULT_CANCELED, data);
        // setResult comes first because super.onBackPressed finishes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (BaseApplication) getApplication();
        setContentView(R.layout.activity_three_ds_web_view);
        webView = findViewById(R.id.threeDSWebView);
        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        final Intent incomingIntent = getIntent();
        String threeDSToken = incomingIntent.getStringExtra("threeDSToken");
        app.showProgressDialog(this,false);
        webView.loadUrl(threeDSToken);
        webView.setWebViewClient(new WebViewClient() {

            // Returning false lets the WebView follow redirects itself, so every page of the flow
            // loads inside this view and passes through onPageFinished.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                app.hideProgressDialog();
                // The check runs on the lowercased current URL after every page load, and only a
                // page whose URL contains the marker ends the activity successfully.
                if (view.getUrl().toLowerCase().contains(NativeLibrary.nPayfortPaymentUrl())) {
                    Intent data = new Intent();
                    data.putExtra("extras", incomingIntent.getStringExtra("extras"));
                    data.putExtra("flowType", incomingIntent.getIntExtra("flowType", 0));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any reported load error cancels the flow at once, before the WebView's own
                // handling runs.
                finishWithResult();
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                finishWithResult();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        EventManager.logScreenView(app, "payment_webview");
        app.recordTrace("WebViewActivity", this, null);
    }

}
