/*
 * Hosts a web-based AI chat screen. A caller builds the launch intent with createIntent, which
 * stores a URL and a title as extras. onCreate sets the layout, fills the toolbar title from the
 * title extra and places an AiChatWebFragment built from the same URL and title. Both the toolbar
 * back button and the system back key end in onBackPressed, which returns RESULT_CANCELED carrying
 * the launch URL and title. Each onResume logs a screen view.
 */
package com.dradavo.instashop.aichat.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityReturnProductWebBinding
import com.dradavo.instashop.utils.Analytics

class AiChatWebViewActivity : AppCompatActivity() {

    companion object Launcher {
        /**
         * The same two keys are used for the launch extras and for the result intent built in
         * onBackPressed.
         */
        private const val aiChatUrl = "aiChatUrl"
        private const val aiChatTitle = "aiChatTitle"

        /**
         * Null arguments are stored as null extras, so the toolbar and the fragment then receive
         * null.
         */
        fun createIntent(context: Context, aiChatUrl: String?, title: String?): Intent =
            Intent(context, AiChatWebViewActivity::class.java)
                .putExtra(AiChatWebViewActivity.aiChatUrl, aiChatUrl)
                .putExtra(AiChatWebViewActivity.aiChatTitle, title)
    }

    private lateinit var binding: ActivityReturnProductWebBinding
    private lateinit var baseApplication: BaseApplication

    private fun showWebFragment() {
        val url = intent?.getStringExtra(aiChatUrl)
        val title = intent?.getStringExtra(aiChatTitle)

        val fragment = AiChatWebFragment.newInstance(url, title)
        // replace swaps out whatever is in the container, so a fragment restored after recreation
        // is replaced rather than stacked under a new one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, fragment)
            .commit()
    }

    private fun setupToolbar() {
        binding.toolbar.titleText.text = intent.getStringExtra(aiChatTitle)
        binding.toolbar.rootLayout.setBackgroundResource(R.color.header_home_title_background)
        binding.toolbar.backButton.setOnClickListener { onBackButtonClick(this, it) }
    }

    /**
     * Routes through onBackPressed so the toolbar button yields the same cancelled result as the
     * system back key.
     */
    private fun onBackButtonClick(activity: AiChatWebViewActivity, view: View) {
        activity.onBackPressed()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(aiChatUrl, getIntent().getStringExtra(aiChatUrl))
        intent.putExtra(aiChatTitle, getIntent().getStringExtra(aiChatTitle))
        // setResult must run before super.onBackPressed finishes the activity, or the caller would
        // not receive these extras.
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the application class to be BaseApplication; onResume relies on this
        // field.
        baseApplication = application as BaseApplication
        // binding must be assigned here before setupToolbar reads the toolbar views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_return_product_web)
        setupToolbar()
        showWebFragment()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(baseApplication, "ai_chat_web_view")
        baseApplication.trackScreen(
            "AiChatWebViewActivity",
            this,
            null
        )
    }
}
