/*
 * Hosts the order rating screen. onCreate inflates the section-list layout, prepares an in-app
 * review helper, and places a RateOrderFragment built from intent extras into the section
 * container. The fragment gets this activity as its listener in onAttachFragment, and can then ask
 * it for an in-app review or to set the toolbar title. Back presses go to the fragment, and
 * onResume logs an analytics event and the current screen.
 */
package com.dradavo.instashop.tipping.view

import com.dradavo.instashop.logging.LogManager
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.InAppReviewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dradavo.instashop.databinding.ActivitySectionListBinding

class RatingActivity : BaseActivity3(), RateOrderFragment.RateOrderListener {
    private lateinit var binding: ActivitySectionListBinding
    private var inAppReviewManager: InAppReviewHelper? = null

    private lateinit var baseApplication: BaseApplication
    private lateinit var rateOrderFragment: RateOrderFragment

    companion object
    /**
     * The SupervisorJob keeps one failed coroutine on this scope from cancelling the others
     * launched on it.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Must run before requestInAppReview. Until it has run, inAppReviewManager is null and a
     * review request does nothing.
     */
    private fun initReview() {
        scope.launch {
            withContext(Dispatchers.Main) {
                inAppReviewManager = InAppReviewHelper(this@RatingActivity)
                inAppReviewManager?.initialize()
                LogManager.getLogger("InAppReviewManager").log("initReview")
            }
        }
    }

    private fun loadRateOrderFragment() {
        // Missing extras come back as null and are passed on to the fragment as null.
        val orderType = intent.getStringExtra("orderType")
        val orderId = intent.getStringExtra("com.dradavo.instashop.orderId")
        val order = intent.getParcelableExtra<OrderHistoryItem?>("order")
        rateOrderFragment = RateOrderFragment.newInstance(orderType, orderId, order)
        // Replacing the fragment in sectionLayout triggers onAttachFragment, which connects the
        // listener.
        supportFragmentManager.beginTransaction()
            .replace(R.id.sectionLayout, rateOrderFragment)
            .commit()
    }

    override fun requestInAppReview() {
        scope.launch {
            // If no ReviewInfo is returned, the let block is skipped and no review flow starts.
            inAppReviewManager?.getReviewInfo()?.let { reviewInfo ->
                LogManager.getLogger("InAppReviewManager").log("ReviewInfo retrieved")
                inAppReviewManager?.getReviewLauncher()
                    ?.launchReviewFlow(this@RatingActivity, reviewInfo)
                    ?.addOnCompleteListener {
                        LogManager.getLogger("InAppReviewManager").log("task complete")
                    }
                    ?.addOnFailureListener {
                        LogManager.getLogger("InAppReviewManager").log("task failed")
                    }
            }
        }
    }

    /**
     * Rating submission needs no extra handling in this activity.
     */
    override fun onRatingSubmitted() {}

    /**
     * Set the toolbar layout based on title.
     */
    override fun setToolbarTitle(title: String) {
        // baseApplication is set in onCreate, so this works only after onCreate has run.
        binding.toolbarLayout.toolbarTitle.text = baseApplication.localizeTitle(title)
        binding.toolbarLayout.appBarLayout.setBackgroundResource(R.color.transparent)
        binding.toolbarLayout.appBarLayout.elevation = 0f
        // The back icon calls onBackPressed, so it gets the same fragment handling as the system
        // back button.
        binding.toolbarLayout.backIcon.setOnClickListener { onBackPressed() }
    }

    /**
     * callback when a fragment is attached to this activity
     * if the fragment is RateOrderFragment then I set the callback
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is RateOrderFragment)
            fragment.setRateOrderListener(this)
    }

    override fun onBackPressed() {
        // super is not called, so whether the screen closes depends on handleBack.
        // rateOrderFragment is set in onCreate before any back press can arrive.
        rateOrderFragment.handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the fragment can be committed into sectionLayout or can
        // set the toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_section_list)
        baseApplication = application as BaseApplication
        initReview()
        loadRateOrderFragment()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes to the foreground, not just once per launch.
        Analytics.logEvent(baseApplication, "order_rate_and_tipping")
        baseApplication.setCurrentScreen(RatingActivity::class.java.simpleName, this, null)
    }
}
