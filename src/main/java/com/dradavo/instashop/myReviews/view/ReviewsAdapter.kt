/*
 * Holds a replaceable list of rated orders and binds each one to a row with the shop name, a star
 * bar and the comment text. The click callback given to the constructor receives the bound order.
 * setItems swaps the whole list and redraws every row.
 */
package com.dradavo.instashop.myReviews.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.R
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem

/**
 * Rows of the user's rated orders: the shop, the rating given and its comments; tapping a row
 * reports the order.
 */
class ReviewsAdapter(private val onReviewClick: (OrderHistoryItem) -> Unit) :
    RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder>() {

    private var items: List<OrderHistoryItem> = emptyList()

    fun setItems(items: List<OrderHistoryItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        return ReviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_review, parent, false))
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val order = items[position]
        val rating = order.userRating
        holder.clientName.text = order.client?.name
        // The stars come from productAccuracy, then from serviceRating converted to a float, then
        // 0. For example, a rating with no productAccuracy and serviceRating 4 shows 4 stars.
        holder.ratingBar.rating = rating?.productAccuracy ?: rating?.serviceRating?.toFloat() ?: 0f
        holder.comments.text = rating?.comments
        // The listener is set again on each bind, so a recycled row reports the order it now
        // shows.
        holder.itemView.setOnClickListener { onReviewClick(order) }
    }

    class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val clientName: TextView = view.requireViewById(R.id.reviewClientName)
        val ratingBar: RatingBar = view.requireViewById(R.id.reviewRatingBar)
        val comments: TextView = view.requireViewById(R.id.reviewComments)
    }
}
