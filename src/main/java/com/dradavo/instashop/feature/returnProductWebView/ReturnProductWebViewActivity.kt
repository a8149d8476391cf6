/*
 * Shows the product return page in a fragment that gets its URL from an intent extra set by
 * createIntent. onCreate inflates the layout and sets up the toolbar, whose close button finishes
 * the activity. Each onResume logs the screen name to analytics and registers this activity as the
 * current one. The fragment is built on the first resume only, and back presses are passed to it
 * when it implements BackPressHandler.
 */
package com.dradavo.instashop.feature.returnProductWebView

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.databinding.ActivityReturnProductWebBinding
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.utils.Analytics

class ReturnProductWebViewActivity : BaseActivity() {

    private lateinit var binding: ActivityReturnProductWebBinding

    private lateinit var baseApplication: BaseApplication

    /**
     * Stays null until the first onResume, so until then back presses get the default behaviour.
     */
    private var fragment: ReturnProductWebViewFragment? = null

    companion object {
        /**
         * The URL may be null, and the extra key must match the one setupFragment reads.
         */
        fun createIntent(context: Context, returnProductUrl: String?): Intent {
            val intent = Intent(context, ReturnProductWebViewActivity::class.java).apply {
                putExtra("returnProductUrl", returnProductUrl)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = application as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.activity_return_product_web)

        setupViews()
    }

    override fun onResume() {
        super.onResume()
        Analytics.sendScreenNameEvent(baseApplication, "return_product_web_view")
        baseApplication.setCurrentActivity("ReturnProductWebViewActivity", this, null)
        // Builds the fragment only on the first resume, so returning to this screen keeps the
        // existing page. Back handling always goes to that instance.
        if (fragment == null) {
            setupFragment()
        }
    }

    private fun setupFragment() {
        val returnUrl = intent?.getStringExtra("returnProductUrl")
        fragment = ReturnProductWebViewFragment.newInstance(returnUrl)

        // If the activity is recreated, this field is null again, and replace swaps any restored
        // fragment for a new one, so the container never holds two.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainerView, fragment!!)
            .commit()
    }

    private fun setupViews() {
        binding.toolbar.titleText.text = baseApplication.getTransForThisKey("return_item_btn_title")
        binding.toolbar.rootLayout.setBackgroundResource(R.color.toolbar_background)
        binding.toolbar.backButton.apply {
            setImageResource(R.drawable.return_product_close)
            // SRC_IN paints the icon's visible pixels in the tint colour and keeps its shape.
            setColorFilter(
                ContextCompat.getColor(this@ReturnProductWebViewActivity, R.color.return_product_close_tint),
                PorterDuff.Mode.SRC_IN
            )
            setOnClickListener {
                closeActivity(it)
            }
        }
    }

    private fun closeActivity(view: View) {
        finish()
    }

    // Once the fragment exists, it decides how back navigation is handled
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        (fragment as? BackPressHandler)?.handleBackPress() ?: super.onBackPressed()
    }

}
