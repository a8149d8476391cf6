/*
 * Hosts a web flow in a fragment under a toolbar whose close button asks for confirmation first.
 * The URL arrives as an intent extra written by newIntent. onCreate binds the layout and toolbar,
 * and onResume creates the fragment only the first time, so the fragment field stays null until
 * the first resume. Back presses go to the fragment once it exists. Confirming the close dialog
 * dismisses it and finishes the activity.
 */
package com.dradavo.instashop.washmen.view

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityReturnProductWebBinding
import com.dradavo.instashop.extensions.logDebug
import com.dradavo.instashop.extensions.normalize
import com.dradavo.instashop.extensions.showDialog
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashopdialog.InstashopDialog

class WashMenWebViewActivity : BaseActivity() {
    /**
     * Null until the first onResume. onBackPressed checks it to choose between the fragment's back
     * handling and the default one.
     */
    private var fragment: WashMenFragment? = null

    private lateinit var baseApplication: BaseApplication
    private lateinit var binding: ActivityReturnProductWebBinding

    companion object {
        /**
         * washMenUrl may be null. It is stored and later passed unchanged to the fragment.
         */
        fun newIntent(context: Context, washMenUrl: String?): Intent {
            val intent = Intent(context, WashMenWebViewActivity::class.java)
            intent.putExtra("washMenUrl", washMenUrl)
            return intent
        }
    }

    private fun loadWashMenFragment() {
        // Reads the extra under the same key newIntent writes, so the two keys must stay
        // identical.
        val washMenUrl = intent?.getStringExtra("washMenUrl")
        fragment = WashMenFragment.newInstance(washMenUrl)
        // Uses replace rather than add, so anything already in the container is swapped out
        // instead of stacked.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainerView, fragment!!).commit()
    }

    private fun bindTitleAndButtons() {
        binding.toolbar.titleText.text = baseApplication.getTransForThisKey("washmen_title")

        binding.toolbar.rootLayout.setBackgroundResource(R.color.checkout_header_bg)
        binding.toolbar.backButton.setImageResource(R.drawable.ic_remove_close)
        binding.toolbar.backButton.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )

        binding.toolbar.backButton.setOnClickListener { view: View? -> showCloseWarning(view) }
    }

    private fun showCloseWarning(view: View?) {
        val dialog = InstashopDialog(this, 0)
        val title =
            baseApplication.getTransForThisKey("washmen_close_warning_title")
        val body =
            baseApplication.getTransForThisKey("washmen_close_warning_msg")
        val yesButtonTitle = baseApplication.getTransForThisKey("yes").normalize()
        val noButtonTitle = baseApplication.getTransForThisKey("no").normalize()
        // Both handlers dismiss the dialog themselves. Only the positive one also finishes the
        // activity, so "no" leaves the user on the page.
        dialog.showDialog(title,
            body,
            yesButtonTitle,
            noButtonTitle,
            onPositiveClick = { dialog1 -> onCloseConfirmed(dialog1) },
            onNegativeClick = { dialog1 -> onCloseDismissed(dialog1) })
    }

    private fun onCloseConfirmed(dialog: InstashopDialog) {
        dialog.dismiss()
        finish()
    }

    private fun onCloseDismissed(dialog: InstashopDialog) {
        dialog.dismiss()
    }

    /**
     * Once the fragment is loaded, every back press is handed to it and the default behaviour no
     * longer runs here. Before that, back closes the activity normally.
     */
    override fun onBackPressed() {
        if (fragment != null) {
            fragment!!.handleBackPress()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before bindTitleAndButtons and onResume, which both read it. The cast
        // assumes the app's Application class is a BaseApplication.
        baseApplication = application as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.activity_return_product_web)
        bindTitleAndButtons()
    }

    override fun onPause() {
        super.onPause()
        logDebug(this, "WashmenActivity onPause")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to the screen logs another view.
        Analytics.logScreenView(baseApplication, "wash_men_web_view")
        baseApplication.trackScreen("WashMenWebViewActivity", this, null)
        // Loads the WashMenFragment only once, so returning to the screen keeps the existing
        // fragment and its state.
        if (fragment == null) {
            loadWashMenFragment()
        }
    }
}
