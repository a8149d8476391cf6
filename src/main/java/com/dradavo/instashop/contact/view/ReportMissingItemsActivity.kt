/*
 * Hosts the missing-items report flow: a toolbar sits over a container, and onCreate places in it
 * a ReportMissingItemFragment built from the intent's order item and report issue id. The
 * top-level constants are the intent keys shared with ReportMissingItemQuantityActivity for
 * passing a product, its limit, the reported quantity and comments in both directions. Back,
 * whether from the toolbar or the system, first unwinds the fragment back stack and calls
 * finishAndGoBack only once the stack is empty.
 */
package com.dradavo.instashop.contact.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.BaseFragmentActivity
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.hide
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem
import com.dradavo.instashop.databinding.ReportMissingItemsBinding

/**
 * Carries the limit into the quantity screen and the chosen quantity back out of it.
 */
const val MISSING_PRODUCT_QUANTITY = "ReportMissingItemQuantityActivity.missingProductQuantity"
const val MISSING_PRODUCT = "ReportMissingItemQuantityActivity.missingProduct"
const val MISSING_PRODUCT_QUANTITY_REPORTED = "ReportMissingItemQuantityActivity.missingProductQuantityReported"
const val MISSING_PRODUCT_COMMENTS = "ReportMissingItemQuantityActivity.missingProductComments"

class ReportMissingItemsActivity : BaseFragmentActivity() {
    companion object

    private lateinit var binding: ReportMissingItemsBinding
    private lateinit var baseApplication: BaseApplication

    private fun setupToolbar() {
        binding.toolbar.titleText.text = baseApplication.getTransForThisKey("missing_products_title")
        binding.toolbar.toolbarRoot.setBackgroundResource(R.color.toolbar_light_bg)
        binding.toolbar.backButton.setImageResource(R.drawable.back_button_white)
        binding.toolbar.rightActionButton.hide()
        binding.toolbar.backButton.setOnClickListener(this::onToolbarBackClicked)
    }

    private fun onToolbarBackClicked(activeView: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Fragments added to the back stack are popped one per press. The first fragment is
        // committed without addToBackStack, so it is not counted here.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finishAndGoBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides this screen in from the right as it opens.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        baseApplication = applicationContext as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.report_missing_items)
        setupToolbar()
        // Either extra may be null if the launching intent lacks it, and it is passed to the
        // fragment as is.
        val fragment = ReportMissingItemFragment.instance(
                intent?.getParcelableExtra<OrderHistoryItem>("orderHistoryItem"),
                intent?.getStringExtra("report_issue_id")
        )
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right, R.anim.slide_out_left, R.anim.slide_from_left, R.anim.slide_out_right)
                .replace(R.id.fragment_container, fragment, ReportMissingItemFragment::class.java.simpleName)
                .commit()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen under this class's simple name on each resume.
        baseApplication.trackScreen(ReportMissingItemsActivity::class.java.simpleName, this, null)
    }
}
