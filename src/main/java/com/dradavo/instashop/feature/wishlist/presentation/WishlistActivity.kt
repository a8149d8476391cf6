/*
 * Shows a client's wishlist. onCreate inflates the binding, registers the view model observers,
 * sets up the list and toolbar, and then sets the content view. Each onResume reloads the wishlist
 * using the client key extra. State updates decide whether the empty state, the list and the item
 * count are visible, and count updates refresh the cart summary bar. Each value on the items
 * stream opens the fashion detail screen for that product, passing along the client id read in
 * onCreate.
 */
package com.dradavo.instashop.feature.wishlist.presentation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.hide
import com.dradavo.instashop.extensions.setVisible
import com.dradavo.instashop.extensions.show
import com.dradavo.instashop.feature.fashion.presentation.FashionDetailActivity
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.utils.ResultState
import com.dradavo.instashop.databinding.WishlistBinding

class WishlistActivity : BaseWishlistActivity() {

    private lateinit var binding: WishlistBinding
    private lateinit var adapter: WishlistAdapter
    private val viewModel: WishlistViewModel by viewModels()
    /**
     * Filled from the "ARG_CLIENT_ID" extra in onCreate, stays empty when the extra is absent, and
     * is passed unchanged to the detail screen.
     */
    private var clientId = ""

    /**
     * Template with a "%items%" placeholder, loaded in bindStrings and filled in on each Success
     * state.
     */
    private var allItemsTitle = ""

    private fun bindStrings() {
        allItemsTitle = (application as BaseApplication).getLocalizedString("fashion_wishlist_all_items")
        binding.emptyState.emptyMessage.text =
            (application as BaseApplication).getLocalizedString("fashion_wishlist_empty_state")

        binding.emptyState.emptyTitle.text =
            (application as BaseApplication).getLocalizedString("oops")

        binding.toolbar.toolbarTitle.text =
            (application as BaseApplication).getLocalizedString("fashion_wishlist_title")

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WishlistBinding.inflate(layoutInflater)
        // Registering observers before clientId is read still works, because LiveData delivers
        // values only once the lifecycle is started, which comes after onCreate returns.
        observeViewModel()
        setupRecyclerView()
        bindStrings()
        clientId = intent?.getStringExtra("ARG_CLIENT_ID") ?: ""
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the detail or cart screens reloads the list; a
        // missing extra gives -1.
        viewModel.loadWishlist(intent?.getLongExtra("ARG_CLIENT_KEY", -1L) ?: -1L)
    }

    private fun setupRecyclerView() {
        // This call also sets the toolbar back button listener, so removing it leaves the back
        // button without an action.
        setToolbarBackground(R.color.py_defaultBackground_light)
        adapter = WishlistAdapter()
        binding.listProducts.apply {
            addItemDecoration(
                SpacingItemDecoration(
                    binding.root.resources.getDimensionPixelSize(R.dimen.py_spacing_half),
                    top = binding.root.resources.getDimensionPixelSize(R.dimen.py_spacing_half)
                )
            )
            layoutManager = LinearLayoutManager(this@WishlistActivity)
            adapter = this@WishlistActivity.adapter
        }
        // The summary bar stays hidden until the first count update decides its visibility.
        binding.cartSummary.root.setVisible(false)
        AppUtils.setDebouncedClickListener(binding.cartSummary.cartButton) {
            CartNavigator.openCart(
                activity = this,
                application as BaseApplication,
                orderingClientKey = intent?.getLongExtra("ARG_CLIENT_KEY", -1L) ?: -1L,
                false,
                null,
                null
            )
        }
    }


    private fun observeViewModel() {
        viewModel.items.observe(this) {
            val intent = Intent(this, FashionDetailActivity::class.java)
            intent.putExtra("ARG_CLIENT_ID", clientId)
            intent.putExtra("ARG_PRODUCT", it)
            startActivity(intent)
        }
        viewModel.count.observe(this) {
            updateCartSummary(it.quantity, it.totalPrice.toString())
        }
        viewModel.state.observe(this) {
            when (it) {
                ResultState.Empty -> {
                    /*no-op*/
                }

                is ResultState.Error -> {
                    showToolBar()
                    // Errors bring the toolbar back and show the message with clickRetry set to
                    // false.
                    showError(it.message, clickRetry = false)
                }

                ResultState.Loading -> {
                    // Loading only passes false to showEmptyState and leaves the list and count
                    // views as they were.
                    showEmptyState(false)
                }

                is ResultState.Success -> {
                    showToolBar()
                    // With 3 items the list and count are shown and the template "%items%" becomes
                    // "3"; with 0 items only the empty state is shown.
                    binding.emptyState.root.setVisible(it.items.isEmpty())
                    binding.listProducts.setVisible(it.items.isNotEmpty())
                    binding.numberItemsTextview.setVisible(it.items.isNotEmpty())
                    binding.numberItemsTextview.text =
                        allItemsTitle.replace("%items%", it.items.size.toString())
                    adapter.submitList(it.items)
                }
            }
        }

    }

    fun setToolbarBackground(@ColorRes backgroundColor: Int) {
        binding.toolbar.toolbarBackground.setBackgroundResource(backgroundColor)
        binding.toolbar.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

    }

    fun updateCartSummary(
        productQuantity: Int,
        totalPrice: String,
        unavailableProductsQuantity: Int = 0
    ) {
        binding.cartSummary.apply {
            cartCount.text = productQuantity.toString()
            // The pulse animation plays on every count update, even when the quantity has not
            // changed.
            YoYo.with(Techniques.Pulse).duration(1000).playOn(cartCount)
        }

        // Example: quantity 2 and price "12.5" give the label followed by " (12.5)". Quantity 0
        // with 1 unavailable gives the bare label, and the bar is still made visible at the end.
        // Quantity 0 with 0 unavailable hides the bar.
        val isSummaryVisible = productQuantity > 0 || unavailableProductsQuantity > 0
        if (isSummaryVisible) {
            if (productQuantity == 0) {
                binding.cartSummary.cartButton.text =
                    (application as BaseApplication).getLocalizedString("View_basket")
                binding.cartSummary.root.hide()
            } else {
                binding.cartSummary.cartButton.text =
                    (application as BaseApplication).getLocalizedString("View_basket") + " (${totalPrice})"
                binding.cartSummary.root.show()
            }
        }
        // Applied after the branch's hide or show, so this call settles the bar's final
        // visibility.
        binding.cartSummary.root.setVisible(isSummaryVisible)
    }

    // Back pops the fragment back stack first and finishes the activity when it is empty.
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun getOnBackInvokedDispatcher(): OnBackInvokedDispatcher {
        onBackPressedDispatcher.addCallback {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
        return super.getOnBackInvokedDispatcher()
    }

    companion object {
        const val MAX_GRID_COLUMNS = 8
    }
}
