/*
 * Loads the order history, keeps the orders that carry a user rating and that shows accepts, and
 * feeds them to a ReviewsAdapter; an empty result reveals a translated message. Subclasses change
 * the title and the filter through toolbarTitle and shows. The host must call setListener before
 * the view is created, or the title is not pushed and row taps reach nothing. refresh can be
 * called again later to reload the list.
 */
package com.dradavo.instashop.myReviews.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.OrdersRepository

/**
 * The user's reviews: the orders of the history that carry a rating; tapping one opens its rating
 * for editing.
 */
open class ReviewsFragment : Fragment() {

    interface ReviewsFragmentListener {
        fun setToolbarTitle(title: String)
        fun showEditReviewScreen(orderId: String)
    }

    private var listener: ReviewsFragmentListener? = null
    private lateinit var adapter: ReviewsAdapter
    private var emptyText: TextView? = null

    fun setListener(listener: ReviewsFragmentListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reviews, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Orders without an objectId are ignored on tap, since the edit screen is opened by id.
        adapter = ReviewsAdapter { order -> order.objectId?.let { listener?.showEditReviewScreen(it) } }
        val list = view.requireViewById<RecyclerView>(R.id.reviewsList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        emptyText = view.requireViewById(R.id.emptyText)
        emptyText?.text = (requireActivity().application as BaseApplication).getTransForThisKey("my_reviews_empty")
        listener?.setToolbarTitle(toolbarTitle())
        refresh()
    }

    protected open fun toolbarTitle(): String =
        (requireActivity().application as BaseApplication).getTransForThisKey("my_reviews_view_title")

    /** Which rated orders this list shows: all of them here. */
    protected open fun shows(order: OrderHistoryItem): Boolean = true

    /** Reloads the order history and keeps the rated orders. */
    fun refresh() {
        // Without a view the adapter may not be initialized yet, so nothing is requested.
        if (view == null) return
        // The callback checks the view again because the reply may arrive after the view is
        // destroyed. A failed result changes nothing on screen.
        OrdersRepository(requireActivity().application).getOrderHistory("instant", false, 0, 100, "ReviewsFragment") { result ->
            if (result is CategoriesRepository.NetworkResource.Success && view != null) {
                // A null result list counts as empty, so the empty message is shown.
                val rated = result.data?.result.orEmpty().filter { it.userRating != null && shows(it) }
                adapter.setItems(rated)
                emptyText?.visibility = if (rated.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
