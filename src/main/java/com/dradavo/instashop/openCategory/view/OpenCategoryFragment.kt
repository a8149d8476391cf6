/*
 * Shows one client's categories as a grid of banners, headers and products under a row of tabs,
 * with the view model as the source of every list, tab title and selected index. The client key
 * from the arguments builds the view model, whose status, item, tab-title and selected-index
 * LiveData drive the views. Scrolling the grid reports back to the view model, and tapping a tab
 * scrolls the grid to the matching adapter position. Two flags keep tab selections made from code
 * or during a rebuild from scrolling the grid. Product, banner and cart actions from the adapter
 * go to BaseApplication, LegacyKotlinCode or the optional ParentCallbacks.
 */
package com.dradavo.instashop.openCategory.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.bannerProducts.callback.BannerProductsCallback
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.databinding.FragmentOpenCategoryBinding
import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.openCategory.viewModel.APIStatus
import com.dradavo.instashop.openCategory.viewModel.OpenCategoryViewModel
import com.dradavo.instashop.openCategory.viewModel.OpenCategoryViewModelFactory
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.subCategories.OnBannerClickListener
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.Utility
import com.dradavo.instashop.viewholder.BannerSlideViewHolderListener
import com.dradavo.instashop.viewholder.BannerSlideshowViewHolder
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.viewholder.ProductViewHolderListener
import com.stfalcon.frescoimageviewer.ImageViewer
import timber.log.Timber

/**
 * Also acts as the BannerProductsCallback handed to LegacyKotlinCode.handleBannerClick, and
 * forwards those callbacks to the parent.
 */
class OpenCategoryFragment : Fragment(), BannerProductsCallback {

    /**
     * Optional host hooks set through setParentCallbacks; every call is null-safe, so events
     * before it is set are dropped.
     */
    private var parentCallbacks: ParentCallbacks? = null
    private lateinit var viewModel: OpenCategoryViewModel
    private lateinit var binding: FragmentOpenCategoryBinding
    /**
     * Grid width in spans, set once in onCreateView and reused by the span-size lookup so
     * full-width rows match the grid.
     */
    private var columnCount: Int = 0
    /**
     * False only while selectTab selects a tab from code, so onTabSelected does not scroll the
     * grid in response.
     */
    private var tabListenerEnabled = true
    /**
     * True only while updateTabs removes and re-adds tabs, because TabLayout fires selection
     * callbacks during a rebuild.
     */
    private var tabsUpdating = false
    /**
     * Debounces banner taps: cleared on a tap and set again only when the banner handler calls
     * onBannerClick.
     */
    private var bannerEnabled = true
    private lateinit var baseApplication: BaseApplication
    /**
     * Stays -1 when the fragment was created without the argument that newInstance writes.
     */
    private var clientKey: Long = -1L


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a generic ViewDataBinding, so it is cast to the layout's generated binding type.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            com.dradavo.instashop.R.layout.fragment_open_category,
            container,
            false
        ) as FragmentOpenCategoryBinding

        baseApplication = requireActivity().application as BaseApplication

        clientKey = arguments?.getLong(CLIENT_KEY_ARG, -1L) ?: -1L
        val factory = OpenCategoryViewModelFactory(baseApplication, clientKey)
        // The factory passes the client key into the view model; scoping it to this fragment keeps
        // it across configuration changes.
        viewModel = ViewModelProvider(this, factory)[OpenCategoryViewModel::class.java]

        activity?.title = viewModel.client.name

        // Switches between loading indicator, content and error text; null values and any other
        // status leave the views unchanged.
        viewModel.statusLive.observe(viewLifecycleOwner) { status ->
            status?.let {
                when (it) {
                    APIStatus.LOADING -> showLoading()
                    APIStatus.LOADED -> showContent()
                    APIStatus.LOADING_FAILED -> showError(
                        baseApplication.translate("internet_connection_error")
                    )
                    else -> {}
                }
            }
        }

        // Below Android P the frame layout is hidden and loadingMoreLive is never observed, so the
        // progress bar is never shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            binding.frameLayout.visibility = View.GONE
        } else {
            viewModel.loadingMoreLive.observe(viewLifecycleOwner) { loading ->
                loading?.let {
                    binding.progressBar.visibility =
                        if (it) View.VISIBLE else View.GONE
                    // Each non-null value is applied once, then the view model is told to clear
                    // it.
                    viewModel.clearLoadingMore()
                }
            }
        }

        // Display stays null when there is no activity or window manager, and that null is passed
        // to the column calculation.
        var display: Display? = null
        if (activity != null && activity!!.windowManager != null) {
            display = activity!!.windowManager.defaultDisplay
        }
        columnCount = Utility.getColumnCount(activity, display)
        binding.recyclerView.layoutManager = GridLayoutManager(activity, columnCount)

        // Every row type reports user actions through one of the listeners built below.
        binding.recyclerView.adapter = OpenCategoryAdapter(
            client = viewModel.client,
            productListener = object : ProductViewHolderListener {
                // Opens the product image full screen in a single-image viewer starting at index
                // 0.
                override fun onProductClick(product: CategoryDataProduct) {
                    // Block screenshots unless they are enabled
                    if (!LoginRepository(baseApplication).isPreferenceEnabled("enableScreenShots")) {
                        // The flag goes on the application's current activity window, not on this
                        // fragment's view.
                        baseApplication.currentActivity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE
                        )
                    }
                    // Uses originalUrl when it is non-empty; when originalUrl is null, imageUrl is
                    // used if non-empty; when originalUrl is an empty string, the result is null
                    // and no viewer opens.
                    val urls: List<String>? =
                        if (product.originalUrl != null && product.originalUrl!!.length > 0) listOf(
                            product.originalUrl.toString()
                        ) else if ((if (product.originalUrl != null) product.originalUrl else product.imageUrl) != null && (if (product.originalUrl != null) product.originalUrl else product.imageUrl)!!.length != 0) listOf(
                            (if (product.originalUrl != null) product.originalUrl else product.imageUrl)
                                .toString()
                        ) else null

                    if (urls != null) {
                        ImageViewer.Builder<String>(requireContext(), urls)
                            .hideStatusBar(false)
                            .setBackgroundColorRes(com.dradavo.instashop.R.color.tab_selected).setStartPosition(0)
                            .show()
                    }
                }

                // Only the source label depends on the like state: "catConv" when liked, "prod"
                // otherwise.
                override fun onProductFavoriteToggled(product: CategoryDataProduct, isLiked: Boolean) {
                    val sourcePage = if (isLiked) "catConv" else "prod"
                    baseApplication.trackEvent(
                        sourcePage,
                        "",
                        product.category,
                        product.objectId
                    )
                }

                override fun onShowCustomOptions(
                    products: CategoryDataProduct,
                    productQuantityTextView: TextView,
                    removeFromCartButton: ImageButton,
                    isForOrder: Boolean,
                    showCustomOptionsOnly: Boolean
                ) {
                    // The cart views are refreshed before the product is added; the remove button
                    // is passed twice.
                    baseApplication.updateCartViews(
                        productQuantityTextView,
                        removeFromCartButton,
                        removeFromCartButton,
                        products
                    )
                    // isForOrder and showCustomOptionsOnly are passed through unchanged, with this
                    // fragment's clientKey choosing the cart.
                    baseApplication.addProductToCart(
                        products,
                        requireActivity(),
                        isForOrder,
                        showCustomOptionsOnly,
                        clientKey
                    )
                }


                // Delegates to LegacyKotlinCode.removeProductFromFragment with the grid and client
                // key so it can update the rows.
                override fun onProductAdded(product: CategoryDataProduct) {
                    LegacyKotlinCode.removeProductFromFragment(this@OpenCategoryFragment,
                        binding.recyclerView,
                        product,
                        clientKey
                    )
                }

                // Delegates to LegacyKotlinCode.addProductFromFragment, passing the tapped image
                // view and resource id along with the product.
                override fun onProductImageClick(
                    product: CategoryDataProduct,
                    resourceId: Int,
                    imageView: ImageView
                ) {
                    LegacyKotlinCode.addProductFromFragment(this@OpenCategoryFragment,
                        binding.recyclerView,
                        product,
                        resourceId,
                        imageView,
                        clientKey
                    )
                }

                // Shows a fixed message that cannot be dismissed by tapping outside; its only
                // button just logs the click.
                override fun onRefresh() {
                    val dialogBuilder = AlertDialog.Builder(requireContext())
                    dialogBuilder.setTitle("")
                    dialogBuilder.setMessage("You can change quantity from cart!")
                    dialogBuilder.setCancelable(false)
                    dialogBuilder.setPositiveButton(baseApplication.translate("ok")) { dialog, which ->
                        Timber.tag("OpenCategoryFragment").d("ok button clicked")
                    }
                    dialogBuilder.show()
                }

                // Hands the product to the host with fixed source labels, isDebriefMe false and
                // empty subscription and locale.
                override fun onProductDecrement(product: CategoryDataProduct) {
                    parentCallbacks?.onProductChosen(
                        product.objectId,
                        "prod",
                        "catConv",
                        "",
                        product.category,
                        false,
                        "",
                        clientKey
                    )
                }

                // Assumes the host activity is a BaseActivity; the cast throws otherwise.
                override fun requestAgeConfirmation(listener: AgeConfirmationListener) {
                    LegacyKotlinCode.showAgeConfirmationDialog(
                        requireActivity() as BaseActivity,
                        listener
                    )
                }
            },
            bannerListener = object : BannerViewHolderListener {
                override fun onBannerTapped(banner: Banner) {
                    // A second tap is ignored until the banner handler calls back, e.g. tap, tap
                    // again at once, and only the first reaches handleBannerClick.
                    if (bannerEnabled) {
                        bannerEnabled = false
                        LegacyKotlinCode.handleBannerClick(
                            requireContext(),
                            banner,
                            object : OnBannerClickListener {
                                override fun onBannerClick() {
                                    bannerEnabled = true
                                }
                            },
                            this@OpenCategoryFragment,
                            clientKey
                        )
                    }
                }

                // Reports the banner with the event type chosen by the view holder and empty label
                // fields.
                override fun onBannerEvent(banner: Banner, type: String) {
                    baseApplication.trackEvent(type, "", "", banner.objectId)
                }
            },
            impulseProductListener = object : ImpulseProductViewHolderListener {
                // Only products with a non-null objectId are reported.
                override fun onProductBound(product: CategoryDataProduct) {
                    product.objectId?.let { viewModel.trackImpulseProduct(it) }
                }

                // Adds to the cart and refreshes the grid first, then logs the impulse conversion
                // event.
                override fun onAddToCartRequested(product: CategoryDataProduct) {
                    LegacyKotlinCode.addProductAndRefreshCart(requireContext(),
                        binding.recyclerView,
                        product,
                        clientKey
                    )
                    baseApplication.trackEvent(
                        "impulseCategoryConv",
                        "impulseCategory",
                        "impulseCategory",
                        product.objectId
                    )
                }

                // Serializing to JSON and back gives a separate CategoryDataProduct instance, so
                // the cart gets an object apart from the one bound to the row.
                override fun onCustomOptionsRequested(product: CategoryDataProduct?) {
                    val json: String = Gson().toJson(product)
                    val cleanProduct: CategoryDataProduct =
                        Gson().fromJson(json, CategoryDataProduct::class.java)
                    baseApplication.updateCartViews(null, null, null, cleanProduct)
                    baseApplication.addProductToCart(
                        cleanProduct,
                        requireActivity(),
                        false,
                        false,
                        clientKey
                    )
                }

                // Picks originalUrl when non-empty, else imageUrl when non-empty, else opens
                // nothing.
                override fun onProductLongClick(product: CategoryDataProduct) {
                    val urls =
                        when {
                            product.originalUrl?.isNotEmpty() == true -> listOf(product.originalUrl.toString())
                            product.imageUrl?.isNotEmpty() == true -> listOf(product.imageUrl.toString())
                            else -> null
                        }
                    // Block screenshots unless they are enabled
                    if (!LoginRepository(baseApplication).isPreferenceEnabled("enableScreenShots")) {
                        baseApplication.currentActivity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE
                        )
                    }
                    if (urls != null) {
                        ImageViewer.Builder<String>(requireContext(), urls)
                            .hideStatusBar(false)
                            .setBackgroundColorRes(com.dradavo.instashop.R.color.tab_selected).setStartPosition(0)
                            .show()
                    }
                }

                override fun requestAgeConfirmation(listener: AgeConfirmationListener) {
                    LegacyKotlinCode.showAgeConfirmationDialog(
                        requireActivity() as BaseActivity,
                        listener
                    )
                }
            },
            bannerSlideListener = object : BannerSlideViewHolderListener {
                override fun onBannerSelected(banner: Banner, type: String) {
                    baseApplication.trackEvent(type, "", "", banner.objectId)
                }
            },
            categoryListener = object : OpenCategoryAdapter.CategoryViewHolderListener {
                override fun onCategoryClicked(category: Category, position: Int) {
                    viewModel.trackSubcategory(category.objectId)
                }
            }
        )
        // With change animations off, an updated row is rebound in place instead of cross-fading
        // between old and new content.
        val itemAnimator = binding.recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.setSupportsChangeAnimations(false)
        }

        // Registered before the data arrives, so any scroll after loading feeds the tab selection.
        addScrollListener()

        // Each new item list replaces both the span lookup and the adapter contents.
        viewModel.items.observe(viewLifecycleOwner) {
            setupRecyclerViewWithData(it)
        }

        viewModel.categoryTitlesLive.observe(viewLifecycleOwner) {
            updateTabs(it)
        }

        // Null indexes are skipped; selectTab guards the rest.
        viewModel.selectedIndexLive.observe(viewLifecycleOwner) {
            it?.let { index -> selectTab(index) }
        }

        // A tab tap maps the tab to its adapter position and scrolls the grid there; selections
        // from code only recolour the title.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The title colour animates for every selection, including those that return early
                // below.
                tab?.customView?.let {
                    animateTabTitle(it.requireViewById(R.id.title), true)
                }

                // Ignore selections made while the tabs are rebuilt or selected from code
                if (tabsUpdating || !tabListenerEnabled) return

                // Null when there is no tab; the mapping from tab position to adapter position is
                // done by the view model.
                getTabIndex(tab)?.let { index ->
                    val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
                    binding.recyclerView
                        .stopScroll()
                    // Negative offset: scrollToPositionWithOffset places the item's top this far
                    // above the list's top edge.
                    val offset = Utility.dpToPx(requireContext(), -8f).toInt()
                    layoutManager.scrollToPositionWithOffset(index, offset)

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    animateTabTitle(it.requireViewById(R.id.title), false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Only reaches the host if setParentCallbacks was called before the view was created.
        parentCallbacks?.initToolbar(
            viewModel.client.name,
            com.dradavo.instashop.R.drawable.ic_open_category_toolbar,
            null
        );
        setHasOptionsMenu(true);
        return binding.root
    }

    /**
     * Rebuilds all tabs from the titles, then re-selects the current index, since removing all
     * tabs clears the selection.
     */
    private fun updateTabs(categories: List<String>) {
        tabsUpdating = true
        val layout = binding.tabLayout
        layout.removeAllTabs()
        for (c in categories) {
            layout.addTab(createTab(c))
        }

        tabsUpdating = false

        // Runs after tabsUpdating is reset, and selectTab suppresses scrolling for this selection
        // as well.
        viewModel.selectedIndexLive.value?.let { selectTab(it)}
    }

    /**
     * Each tab uses a custom layout whose title TextView is later found again for colour
     * animation.
     */
    private fun createTab(title: String): TabLayout.Tab {
        val layout = binding.tabLayout
        val tab = layout.newTab()
        tab.setCustomView(com.dradavo.instashop.R.layout.open_category_tab)
        tab.customView?.findViewById<TextView>(R.id.title)?.text = title
        return tab
    }

    /**
     * Animates the title text colour between the unselected and selected colours over the system
     * short animation time.
     */
    private fun animateTabTitle(title: TextView, selected: Boolean) {
        val from = if (selected) com.dradavo.instashop.R.color.tab_unselected else com.dradavo.instashop.R.color.tab_selected
        val to = if (selected) com.dradavo.instashop.R.color.tab_selected else com.dradavo.instashop.R.color.tab_unselected
        val color = ContextCompat.getColor(title.context, from)
        val colorChange = intArrayOf(color, ContextCompat.getColor(title.context, to))
        // ArgbEvaluator blends each colour channel; the default integer evaluator would
        // interpolate the packed int and pass through unrelated colours.
        val animator = ObjectAnimator.ofInt(title, "textColor", *colorChange)
        animator.setEvaluator(ArgbEvaluator())
        animator.duration = title.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animator.start()
    }

    /**
     * Null only when the tab is null.
     */
    private fun getTabIndex(tab: TabLayout.Tab?): Int? {
        return tab?.let { viewModel.findPositionOf(it.position) }
    }

    /**
     * Selects the tab with the listener disabled, so onTabSelected animates the title but does not
     * scroll; an index of -1 leaves the current tab as it is.
     */
    private fun selectTab(index: Int) {
        tabListenerEnabled = false
        if (index > -1) {
            val layout = binding.tabLayout
            val tab = layout.getTabAt(index)
            layout.selectTab(tab)
        }

        tabListenerEnabled = true
    }

    /**
     * Products take one span and every other item fills a whole row; with columnCount 3, three
     * products share a row while a header spans all three.
     */
    private fun setupRecyclerViewWithData(data: List<DataItem>) {
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager
        // The lookup indexes the same list passed to setItems below, so the two must stay in step.
        layoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (data[position]) {
                    is DataItem.ProductItem -> 1
                    else -> columnCount;
                }
            }
        });
        (binding.recyclerView.adapter as? OpenCategoryAdapter)?.setItems(data)
        // Called on every item update, not only the first.
        parentCallbacks?.onCategoriesLoaded()
    }

    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    /**
     * Each scroll lets the view model work out which category is visible from the recycler view's
     * state.
     */
    private fun addScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                viewModel.syncSelectedIndex(recyclerView)
            }
        })
    }

    /**
     * Content and tabs become visible together; the loading indicator and empty text are hidden
     * but still take up layout space.
     */
    private fun showContent() {
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.emptyText.visibility = View.INVISIBLE
        binding.tabLayout.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.tabLayout.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.emptyText.visibility = View.INVISIBLE
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    /**
     * Reuses the empty-text view to show the error message; a null message shows empty text.
     */
    private fun showError(message: String?) {
        binding.tabLayout.visibility = View.INVISIBLE
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.emptyText.text = message
        binding.emptyText.visibility = View.VISIBLE
    }

    /**
     * Forwards client changes coming from the banner handler to the host.
     */
    override fun onClientUpdated(map: HashMap<String?, Any?>?, client: Client) {
        parentCallbacks?.onClientSelected(map, client)
    }

    /**
     * The banner handler's finish is reported to the host as the category closing.
     */
    override fun onFinished() {
        parentCallbacks?.onCategoryClosed()
    }

    /**
     * Pauses the slideshow so it does not keep running while the fragment is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        unbindBannerSlideshow()
    }

    /**
     * Acts only when the first adapter position has a bound view holder and it is a slideshow;
     * otherwise nothing happens.
     */
    private fun unbindBannerSlideshow() {
        val viewHolder = binding.recyclerView
            .findViewHolderForAdapterPosition(0)
        if (viewHolder != null && viewHolder is BannerSlideshowViewHolder) {
            (binding.recyclerView.adapter as? OpenCategoryAdapter)
                ?.pauseSlideshow(viewHolder as BannerSlideshowViewHolder)
        }
    }

    /**
     * Same lookup as the pause: a slideshow at position 0 with a bound view holder, otherwise
     * nothing happens.
     */
    private fun bindBannerSlideshow() {
        val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(0)
        if (viewHolder != null && viewHolder is BannerSlideshowViewHolder) {
            (binding.recyclerView.adapter as? OpenCategoryAdapter)
                ?.resumeSlideshow(viewHolder as BannerSlideshowViewHolder)
        }
    }

    /**
     * Logs the screen view, rebinds all rows, resumes the slideshow, then records a trace under
     * this class's simple name.
     */
    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(
            baseApplication,
            "client_categories_with_products"
        )
        // Rebinds every row, so values that changed while the fragment was paused are shown.
        binding.recyclerView.adapter?.notifyDataSetChanged()
        bindBannerSlideshow()
        baseApplication.recordTrace(
            OpenCategoryFragment::class.java.getSimpleName(),
            activity,
            null
        )
    }

    /**
     * Updates flags on BaseApplication for request codes 10 and 11 only; other codes go straight
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val baseApplication = requireActivity().application as BaseApplication
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                // With either source flag set and slistComplete true, only slistComplete is
                // cleared; in every other case orderComplete is cleared if set.
                if ((baseApplication.comingFromShoppingList || baseApplication.comingFromCartView) && baseApplication.slistComplete) {
                    baseApplication.slistComplete = false
                } else {
                    if (baseApplication.orderComplete) {
                        baseApplication.orderComplete = false
                    }
                }
                // After any OK result for request 10, both source flags are reset.
                baseApplication.comingFromCartView = false
                baseApplication.comingFromShoppingList = false
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel clears slistComplete and the shopping-list flag only when slistComplete
                // was set.
                if (baseApplication.slistComplete) {
                    baseApplication.slistComplete = false
                    baseApplication.comingFromShoppingList = false
                }
            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                // Removes every item from this client's cart before the activity closes.
                baseApplication.modifyCart(
                    null,
                    ModifyCartEvent.Action.REMOVE_ALL,
                    null,
                    false,
                    baseApplication.getClientCart(true, clientKey),
                    false
                )
                // Passes RESULT_OK with an empty intent to whatever started the activity, then
                // finishes it.
                val intent = Intent()
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hooks the host supplies through setParentCallbacks; every call from this fragment is
     * null-safe.
     */
    interface ParentCallbacks {
        fun onCategoryClosed()
        fun onProductChosen(
            productId: String?,
            key: String?,
            sourcePage: String?,
            widetSubscriptionId: String?,
            section: String?,
            isDebriefMe: Boolean,
            locale: String?,
            clientKey: Long
        )

        fun onClientSelected(map: HashMap<String?, Any?>?, client: Client)
        abstract fun initToolbar(
            title: String,
            imgRes: Int,
            menuLayout: String? = null
        )

        abstract fun onCategoriesLoaded()
    }

    /**
     * The argument key is shared by newInstance and onCreateView so the client key survives
     * fragment re-creation.
     */
    companion object {
        private const val CLIENT_KEY_ARG = "com.dradavo.instashop.clientKey"
        /**
         * The key is read back in onCreateView, and -1 is used when the argument is missing.
         */
        fun newInstance(key: Long): OpenCategoryFragment {
            val fragment = OpenCategoryFragment()
            fragment.arguments = Bundle().apply { putLong(CLIENT_KEY_ARG, key) }
            return fragment
        }
    }

}
