/*
 * Hosts a payment web view fragment under a green toolbar and reports a cancel result to the
 * caller. createIntent stores the 3-D Secure token, message, extras, flow type and the Edenred and
 * Tabby flags under private keys, and showPaymentFragment reads them back into
 * PaymentsWebViewFragment.newInstance. On back press the activity returns RESULT_CANCELED with the
 * original extras and flow type under the public EXTRAS and FLOW_TYPE keys.
 */
package com.dradavo.instashop.paymentsWebView.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.PaymentsWebViewBinding
import com.dradavo.instashop.utils.Analytics

class PaymentsWebViewActivity : AppCompatActivity() {

    private lateinit var baseApplication: BaseApplication

    private lateinit var binding: PaymentsWebViewBinding

    private fun showPaymentFragment() {
        // Missing string extras reach newInstance as null and missing flags as false, so an intent
        // without the flags opens the fragment with neither Edenred nor Tabby set.
        val fragment = PaymentsWebViewFragment.newInstance(
            intent?.getStringExtra(PAYMENT_WEB_VIEW_THREE_DS_TOKEN),
            intent?.getStringExtra(PAYMENT_WEB_VIEW_CUSTOM_MESSAGE),
            isForEdenred = intent?.getBooleanExtra(IS_FOR_EDENRED, false) ?: false,
            isForTabby = intent?.getBooleanExtra(IS_FOR_TABBY, false) ?: false
        )
        // This is called only on a fresh onCreate, so a recreated activity keeps the restored
        // fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container,
                fragment
            )
            .commit()
    }

    private fun initToolbar() {
        binding.run {
            toolbar.rootLayout.setBackgroundResource(R.color.green2)
            toolbar.backButton.setOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // The launch extras string and flow type go back unchanged, with a missing flow type
        // returned as 0; setResult has to run before super.onBackPressed finishes the activity.
        Intent().apply {
            putExtra(PaymentsWebViewActivity.EXTRAS, intent.getStringExtra(PAYMENT_WEB_VIEW_EXTRAS))
            putExtra(FLOW_TYPE, intent.getIntExtra(PAYMENT_WEB_VIEW_FLOW_TYPE,0))
            setResult(Activity.RESULT_CANCELED, this)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the application object is a BaseApplication, which onResume needs
        // for its logging.
        baseApplication = application as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.payments_web_view_activity)
        initToolbar()
        if (savedInstanceState == null) {
            showPaymentFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen logs the event and the screen
        // view again.
        Analytics.logEvent(baseApplication, "payment_webview")
        baseApplication.logScreen("PaymentsWebViewActivity", this, null)
    }

    companion object {
        /**
         * These keys are read only by this activity; EXTRAS and FLOW_TYPE are the public keys on
         * the cancel result.
         */
        private const val PAYMENT_WEB_VIEW_THREE_DS_TOKEN =
            "com.dradavo.instashop.PaymentsWebViewActivity.threeDSToken"
        private const val PAYMENT_WEB_VIEW_CUSTOM_MESSAGE =
            "com.dradavo.instashop.PaymentsWebViewActivity.customMessage"
        private const val PAYMENT_WEB_VIEW_EXTRAS =
            "com.dradavo.instashop.PaymentsWebViewActivity.extras"
        private const val PAYMENT_WEB_VIEW_FLOW_TYPE =
            "com.dradavo.instashop.PaymentsWebViewActivity.flowType"
        private const val IS_FOR_EDENRED =
            "com.dradavo.instashop.PaymentsWebViewActivity.isForEdenred"
        private const val IS_FOR_TABBY =
            "com.dradavo.instashop.PaymentsWebViewActivity.isForTabby"
        const val EXTRAS = "extras"
        const val FLOW_TYPE = "flowType"

        /**
         * Null token, message or extras are stored as they are, and newInstance receives them back
         * as null.
         */
        fun createIntent(context: Context, threeDSToken: String?, customMessage: String?, extras: String?, flowType: Int?, isForEdenred: Boolean, isForTabby: Boolean) =
            Intent(context, PaymentsWebViewActivity::class.java).apply {
                putExtra(PAYMENT_WEB_VIEW_THREE_DS_TOKEN, threeDSToken)
                putExtra(PAYMENT_WEB_VIEW_CUSTOM_MESSAGE, customMessage)
                putExtra(PAYMENT_WEB_VIEW_EXTRAS, extras)
                putExtra(PAYMENT_WEB_VIEW_FLOW_TYPE,flowType)
                putExtra(IS_FOR_EDENRED, isForEdenred)
                putExtra(IS_FOR_TABBY, isForTabby)
            }
    }

}
