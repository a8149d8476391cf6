/*
 * Shows the wallet list from DiscountsViewModel, set up from the two arguments that newInstance
 * writes: the selection-mode flag and the shop key. onCreateView copies them into the view model
 * before it builds the adapter. It then ties the view model's LiveData to the list and to the
 * host's ParentCallbacks, and starts loading. The adapter passes a tapped coupon to
 * onDiscountClicked, and the errorMessage and removeCoupon values that follow are handled here.
 */
package com.dradavo.instashop.instapoints.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradavo.instashop.databinding.FragmentDiscountsBinding
import com.dradavo.instashop.instapoints.adapter.DiscountItemsAdapter
import com.dradavo.instashop.instapoints.viewModel.DiscountsViewModel

/**
 * The user's wallet (DiscountsViewModel): their points and coupons. In selection mode (opened from the cart or the
 * checkout, with the shop's key) a tapped coupon is validated for the shop's basket and goes into the cart's
 * discount maps.
 */
class DiscountsFragment : Fragment() {

    /**
     * The host implements this to show messages and to learn that a coupon was chosen; while
     * parentCallbacks is null, both events are dropped.
     */
    interface ParentCallbacks {
        fun showMessage(message: String)
        fun onDiscountSelected()
    }

    var parentCallbacks: ParentCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDiscountsBinding.inflate(inflater, container, false)
        val viewModel = ViewModelProvider(this)[DiscountsViewModel::class.java]
        // These must be set before the adapter is built, because the adapter reads selectionMode;
        // a missing flag reads as false and a missing shop key as -1.
        viewModel.selectionMode = requireArguments().getBoolean("ComingFromCart")
        viewModel.categoryId = requireArguments().getLong("com.dradavo.instashop.clientKey", -1)
        val adapter = DiscountItemsAdapter(viewModel.selectionMode, couponSelectedListener = { viewModel.onDiscountClicked(it) })
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // Coupons are added from the overview.
        binding.button.visibility = View.GONE
        viewModel.items.observe(viewLifecycleOwner) { adapter.setItems(it) }
        // The message is cleared once shown, so LiveData doesn't deliver it again to a later
        // observer, such as one added after the view is recreated.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let { parentCallbacks?.showMessage(it); viewModel.clearErrorMessage() }
        }
        viewModel.removeCoupon.observe(viewLifecycleOwner) { chosen ->
            if (chosen == true) { viewModel.clearRemoveCoupon(); parentCallbacks?.onDiscountSelected() }
        }
        viewModel.loadPage()
        return binding.root
    }

    companion object {
        fun newInstance(selectionMode: Boolean, clientKey: Long) = DiscountsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("ComingFromCart", selectionMode)
                putLong("com.dradavo.instashop.clientKey", clientKey)
            }
        }
    }
}
