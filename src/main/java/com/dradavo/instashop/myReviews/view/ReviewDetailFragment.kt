/*
 * Narrows the inherited reviews list to one shop: newInstance stores the shop's id and name as
 * arguments, and the two overrides read them back when the parent builds its title and filters the
 * rated orders.
 */
package com.dradavo.instashop.myReviews.view

import android.os.Bundle
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem

/**
 * The user's reviews of one shop, titled with the shop's name.
 */
class ReviewDetailFragment : ReviewsFragment() {

    interface ReviewDetailListener : ReviewsFragmentListener

    companion object {
        fun newInstance(clientId: String, clientName: String): ReviewDetailFragment {
            return ReviewDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("clientId", clientId)
                    putString("clientName", clientName)
                }
            }
        }
    }

    override fun toolbarTitle(): String = arguments?.getString("clientName") ?: super.toolbarTitle()

    /**
     * Without a clientId argument, only orders whose client id is also null match, because null
     * equals null here.
     */
    override fun shows(order: OrderHistoryItem): Boolean = order.client?.objectId == arguments?.getString("clientId")
}
