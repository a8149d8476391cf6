/*
 * Shows the rating layout fragment_rate_order and posts the rating through RatingRepository. The
 * order type argument decides the form. For "instant", both bars are shown and required; for any
 * other type, the delivery bar is hidden and the product bar's value is sent as the service
 * rating. The listener, set through either setter before the view is created, gets the toolbar
 * title key when the view is created. After a successful submit it gets the submitted, refresh and
 * in-app review calls in that order, and then the screen leaves through handleBack.
 */
package com.dradavo.instashop.tipping.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderRatingParameters
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.RatingRepository

/**
 * Rates one order: product accuracy and, for instant orders, delivery speed (a service rating for
 * the other types), plus optional comments. A successful submit tells the listener, which may ask
 * for the in-app review.
 */
class RateOrderFragment : Fragment() {

    /**
     * Implementers must provide requestInAppReview and setToolbarTitle; the other two calls
     * default to doing nothing.
     */
    interface RateOrderListener {
        fun requestInAppReview()
        fun onRatingSubmitted() {}
        fun refreshReviews() {}
        fun setToolbarTitle(title: String)
    }

    companion object {
        /**
         * When orderId is null the order's objectId is used instead; when both are null, the
         * rating is sent with no id.
         */
        fun newInstance(orderType: String?, orderId: String?, order: OrderHistoryItem? = null): RateOrderFragment {
            return RateOrderFragment().apply {
                arguments = Bundle().apply {
                    putString("orderType", orderType)
                    putString("orderId", orderId ?: order?.objectId)
                    putParcelable("order", order)
                }
            }
        }
    }

    /**
     * When no listener has been set, the title and submit callbacks are skipped without any error.
     */
    private var listener: RateOrderListener? = null

    fun setRateOrderListener(listener: RateOrderListener) {
        this.listener = listener
    }

    fun setListener(listener: RateOrderListener) {
        this.listener = listener
    }

    /** Back leaves the rating: a rating pushed over another screen is popped, else the screen closes. */
    fun handleBack() {
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
        else requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rate_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireActivity().application as BaseApplication
        // Matches "instant" in any letter case; a null type compares false and so gets the
        // non-instant form.
        val instant = arguments?.getString("orderType").equals("instant", ignoreCase = true)
        // Passes translation keys, not translated text, to the listener.
        listener?.setToolbarTitle(if (instant) "rating_screen_title_v2" else "cleaning_service_rating_view_title")

        val productRatingBar = view.requireViewById<RatingBar>(R.id.productRatingBar)
        val deliveryRatingBar = view.requireViewById<RatingBar>(R.id.deliveryRatingBar)
        val commentsInput = view.requireViewById<EditText>(R.id.commentsInput)
        val doneButton = view.requireViewById<Button>(R.id.doneButton)
        view.requireViewById<TextView>(R.id.productRatingTitle).text = app.translate("rating_screen_productAccuracy_v2")
        view.requireViewById<TextView>(R.id.deliveryRatingTitle).text = app.translate("rating_screen_deliverySpeed_v2")
        commentsInput.hint = app.translate("order_rating_comments_title")
        doneButton.text = app.translate("done")
        if (!instant) {
            view.requireViewById<TextView>(R.id.deliveryRatingTitle).visibility = View.GONE
            deliveryRatingBar.visibility = View.GONE
        }

        doneButton.setOnClickListener {
            // Nothing is sent while a required rating is still 0 (unrated).
            if (productRatingBar.rating == 0f || (instant && deliveryRatingBar.rating == 0f)) return@setOnClickListener
            // For example, an instant order rated 4 and 5 sends productAccuracy 4 and
            // deliverySpeed 5, while a non-instant order rated 3 sends only serviceRating 3.
            val parameters = SubmitOrderRatingParameters()
            parameters.type = arguments?.getString("orderType")
            parameters.parseId = arguments?.getString("orderId")
            if (instant) {
                parameters.productAccuracy = productRatingBar.rating
                parameters.deliverySpeed = deliveryRatingBar.rating
            } else {
                parameters.serviceRating = productRatingBar.rating
            }
            // Blank comments are left unset rather than sent as an empty string.
            commentsInput.text.toString().trim().takeIf { it.isNotEmpty() }?.let { parameters.comments = it }
            // Disabled so that a second tap cannot post the rating again while the request runs;
            // onRatingSubmitted turns it back on.
            doneButton.isEnabled = false
            RatingRepository(app).submitOrderRating(parameters, "RateOrderFragment") { result -> onRatingSubmitted(result, doneButton) }
        }
    }

    private fun onRatingSubmitted(result: GenericRepository.NetworkResource<*>, doneButton: Button) {
        // The reply may arrive after the fragment has left its activity; returning here keeps
        // requireActivity from throwing.
        if (!isAdded) return
        doneButton.isEnabled = true
        // A result that is neither Success nor Failure only re-enables the button.
        if (result is GenericRepository.NetworkResource.Success) {
            listener?.onRatingSubmitted()
            listener?.refreshReviews()
            listener?.requestInAppReview()
            handleBack()
        } else if (result is GenericRepository.NetworkResource.Failure) {
            (requireActivity().application as BaseApplication).showErrorMessage(result.message, requireActivity())
        }
    }
}
