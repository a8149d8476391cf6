/*
 * Hosts the review screens in one container: the list of reviews, the detail for a single client,
 * and an order rating or edit form pushed on top. Fragments call back through the three listener
 * interfaces, which onAttachFragment wires up as each fragment attaches. The toolbar title follows
 * the visible screen: showEditReviewScreen sets it, and onBackPressed resets it after popping. An
 * InAppReviewHelper is created on a main-thread scope, and requestInAppReview runs the review flow
 * only after the helper exists.
 */
package com.dradavo.instashop.myReviews.view

import timber.log.Timber
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.tipping.view.RateOrderFragment
import com.dradavo.instashop.utils.InAppReviewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dradavo.instashop.databinding.ActivitySectionListBinding

class ReviewsActivity : BaseActivity3(),
    ReviewsFragment.ReviewsFragmentListener,
    RateOrderFragment.RateOrderListener, ReviewDetailFragment.ReviewDetailListener {

    private lateinit var reviewsFragment: ReviewsFragment
    private lateinit var binding: ActivitySectionListBinding
    private lateinit var baseApplication: BaseApplication
    private var reviewHelper: InAppReviewHelper? = null
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * A default list fragment is created early so refreshReviews always has an instance, even when
     * the detail screen was shown instead.
     */
    init {
        reviewsFragment = ReviewsFragment()
    }

    companion object

    private fun initReviewHelper() {
        scope.launch {
            withContext(Dispatchers.Main) {
                reviewHelper = InAppReviewHelper(this@ReviewsActivity)
                reviewHelper?.initialize()
            }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * When both extras are present, the detail for that client is shown; if either is missing, the
     * activity falls back to the full list.
     */
    private fun showInitialFragment() {
        val currentClientId = intent.getStringExtra("currentClientId")
        val currentClientName = intent.getStringExtra("currentClientName")

        if (currentClientId != null && currentClientName != null) {
            val reviewDetailFragment =
                ReviewDetailFragment.newInstance(currentClientId, currentClientName)
            supportFragmentManager.beginTransaction()
                .add(R.id.sectionLayout, reviewDetailFragment)
                .commit()
        } else {
            // The fragment is replaced here so the field points at the instance that is actually
            // added.
            reviewsFragment = ReviewsFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.sectionLayout, reviewsFragment).commit()
        }
    }

    private fun logReviewReturned() {
        Timber.tag("InAppReviewManager").d("In-app review returned")
    }

    private fun logReviewFailed(e: Exception) {
        Timber.tag("InAppReviewManager").d("In-app review failed")
    }

    /**
     * Each step stops quietly if the helper, the review info or the launcher is missing, so
     * calling this before initReviewHelper has finished does nothing.
     */
    override fun requestInAppReview() {
        scope.launch {
            val helper = reviewHelper ?: return@launch
            val info = helper.getReviewInfo() ?: return@launch
            Timber.tag("InAppReviewManager").d("Review info retrieved")
            val launcher = helper.getReviewLauncher() ?: return@launch
            // The completion and failure listeners only log; nothing about the review result
            // changes the screen.
            val task = launcher.launchReviewFlow(this@ReviewsActivity, info)
            task?.addOnCompleteListener { logReviewReturned() }
                ?.addOnFailureListener { e -> logReviewFailed(e) }
        }
    }

    override fun refreshReviews() {
        reviewsFragment.refresh()
    }

    override fun setToolbarTitle(title: String) {
        binding.toolbarLayout.toolbarTitle.text = baseApplication.getTransForThisKey(title)
        binding.toolbarLayout.appBarLayout.setBackgroundResource(R.color.toolbar_background)
        binding.toolbarLayout.backIcon.setOnClickListener { v: View ->
            this.onBackClicked(v)
        }
    }

    /**
     * Restored fragments attach again here after the activity is recreated, so listeners are
     * reattached and the list field points at the live fragment.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is ReviewsFragment -> {
                reviewsFragment = fragment
                fragment.setListener(this)
            }

            is RateOrderFragment -> {
                fragment.setListener(this)
            }

            is ReviewDetailFragment -> {
                fragment.setListener(this)
            }
        }
    }

    override fun onBackPressed() {
        // A positive count means an edit form is on top. Popping it returns to the list, so the
        // title goes back to the reviews title.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            val reviewsToolbarMenuTitle = baseApplication.getTransForThisKey("my_reviews_view_title")
            setToolbarTitle(reviewsToolbarMenuTitle)
        } else {
            closeScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_section_list)
        baseApplication = application as BaseApplication
        initReviewHelper()
        // On recreation the fragment manager restores the fragments itself, so adding here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showInitialFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        baseApplication.trackScreenView(ReviewsActivity::class.java.simpleName, this, null)
    }

    /**
     * The form is added on top of the current screen and recorded in the back stack, which is the
     * entry onBackPressed pops.
     */
    override fun showEditReviewScreen(orderId: String) {
        val orderFragment = RateOrderFragment.newInstance(
            "instant", orderId
        )

        supportFragmentManager.beginTransaction()
            .addToBackStack(RateOrderFragment::class.java.simpleName)
            .add(R.id.sectionLayout, orderFragment)
            .commit()

        val reviewDetailToolbarText = baseApplication.getTransForThisKey("my_reviews_menu_editReview")
        setToolbarTitle(reviewDetailToolbarText)
    }
}
