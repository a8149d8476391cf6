/*
 * Lists discount items in a RecyclerView and offers an add-coupon button that opens a popup
 * dialog. A view model built in onCreateView exposes title, amount and items as LiveData. The
 * observers send the title to the host through ParentCallbacks and push the amount and items into
 * the adapter. Adapter taps either go to the host callbacks or start InstapointsActivity. Host
 * callbacks must be set for adding coupons, messages and details to reach the host.
 */
package com.dradavo.instashop.instapoints.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.FragmentDiscountsBinding
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.instapoints.InstapointsActivity
import com.dradavo.instashop.instapoints.adapter.DataItem
import com.dradavo.instashop.instapoints.adapter.DiscountItemsAdapter
import com.dradavo.instashop.instapoints.customUI.AddCouponPopUpFragment
import com.dradavo.instashop.instapoints.viewModel.DiscountsOverviewViewModel
import com.dradavo.instashop.utils.EventManager

class DiscountsOverviewFragment : Fragment() {
    private lateinit var binding: FragmentDiscountsBinding
    private lateinit var baseApplication: BaseApplication
    private lateinit var viewModel: DiscountsOverviewViewModel
    private var addCouponFragment: AddCouponPopUpFragment? = null

    // Parent callbacks interface to notify the host
    interface ParentCallbacks {
        fun onAddCouponRequested()
        fun showMessage(message: String)
        fun onDiscountsAvailable()
    }

    private var parentCallbacks: ParentCallbacks? = null
    
    fun setParentCallbacks(callbacks: ParentCallbacks) {
        this.parentCallbacks = callbacks
    }

    private fun setupCouponButton() {
        binding.button.text = baseApplication.translate("add_coupon_placeholder").removeDiacritics()
        binding.button.setOnClickListener { onCouponButtonClicked(it) }
    }

    /**
     * Success and cancel both only dismiss the popup held in addCouponFragment.
     */
    private fun onCouponButtonClicked(view: View) {
        showAddCouponDialog(
            onSuccess = { addCouponFragment?.dismiss() },
            onCancel = { addCouponFragment?.dismiss() }
        )
    }

    private fun navigateToInstapoints() {
        // Navigate to the Instapoints activity
        val instapointsIntent = Intent(activity, InstapointsActivity::class.java)
        startActivity(instapointsIntent)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = DiscountItemsAdapter(
            couponSelectedListener = {
                // Handle add coupon click
                parentCallbacks?.onAddCouponRequested()
            },
            viewDetailsListener = {
                if (viewModel.totalPoints > 0) {
                    // Details are forwarded only when the view model reports points; with
                    // totalPoints 0 the tap does nothing.
                    parentCallbacks?.onDiscountsAvailable()
                }
            },
            knowMoreListener = {
                // Navigate to the Instapoints activity
                navigateToInstapoints()
            }
        )
    }

    /**
     * Any popup still referenced is dismissed before being replaced, so at most one is tracked.
     * Setting isCancelable to false stops back presses and outside taps from closing it, leaving
     * only its listeners to do so. Without an attached activity, nothing is shown.
     */
    private fun showAddCouponDialog(onSuccess: () -> Unit, onCancel: () -> Unit) {
        addCouponFragment?.dismiss()
        addCouponFragment = AddCouponPopUpFragment()
        addCouponFragment?.successListener = onSuccess
        addCouponFragment?.cancelListener = onCancel
        addCouponFragment?.isCancelable = false
        val fm: FragmentManager? = activity?.supportFragmentManager
        if (fm != null) {
            addCouponFragment?.show(fm, "BACKSTACK_GLOBAL_POP_UP")
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so LiveData delivers only once the view is
     * started, after onCreateView has installed the adapter, even though observation is registered
     * before setupRecyclerView runs.
     */
    private fun observeViewModel() {
        viewModel.title.observe(viewLifecycleOwner, ::onMessageObserved)
        viewModel.amount.observe(viewLifecycleOwner, ::onStatusObserved)
        viewModel.items.observe(viewLifecycleOwner, ::onItemsObserved)
    }

    private fun onMessageObserved(message: String?) {
        if (message != null) {
            parentCallbacks?.showMessage(message)
        }
    }

    /**
     * The amount value becomes the adapter's points text; null values are skipped, and if the
     * adapter is not a DiscountItemsAdapter, the safe cast turns the update into a no-op.
     */
    private fun onStatusObserved(status: String?) {
        if (status != null) {
            val adapter = binding.recyclerView.adapter as? DiscountItemsAdapter
            adapter?.updatePointsValue(status)
        }
    }

    /**
     * A null list is skipped, leaving the items already shown, while an empty list is passed on to
     * the adapter.
     */
    private fun onItemsObserved(items: List<DataItem>?) {
        if (items != null) {
            val adapter = binding.recyclerView.adapter as? DiscountItemsAdapter
            adapter?.setItems(items)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the binding
        binding = FragmentDiscountsBinding.inflate(inflater, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication
        // The view model is constructed directly on each view creation, so a recreated view starts
        // with a fresh instance.
        viewModel = DiscountsOverviewViewModel(baseApplication)
        observeViewModel()
        setupRecyclerView()
        setupCouponButton()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs another view.
        EventManager.logScreenView(baseApplication, "discounts_overview")
    }
}
