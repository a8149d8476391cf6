/*
 * Shows one tab of favourite products in a grid, filling its RecyclerView from
 * FavProductsViewModel and caching the loaded list in the parent FavSubCategoriesFragment under
 * this tab's position. On each resume the parent's cached FragmentData is handed to the view
 * model. Three LiveData observers drive the screen: items refill the adapter, loaded pushes the
 * finished list back to the parent, and status picks which of four views is shown. Adapter
 * listeners turn taps into cart, image viewer, banner, tracking and dialog actions. Scroll events
 * ask the view model to load more, so the grid layout manager must exist before the scroll
 * listener is added.
 */
package com.dradavo.instashop.favorites.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bannerProducts.callback.BannerProductsCallback
import com.dradavo.instashop.databinding.FragmentProductsBinding
import com.dradavo.instashop.favorites.viewModel.FavAPIStatus
import com.dradavo.instashop.favorites.viewModel.FavProductsViewModel
import com.dradavo.instashop.favorites.viewModel.FavProductsViewModelFactory
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.subCategories.OnBannerClickListener
import com.dradavo.instashop.subCategories.callback.TriggerParentCallback
import com.dradavo.instashop.subCategories.view.DataItem
import com.dradavo.instashop.subCategories.view.ProductsAdapter
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.Utility
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.viewholder.ProductViewHolderListener
import com.stfalcon.frescoimageviewer.ImageViewer

import timber.log.Timber

class FavProductsFragment : Fragment(), BannerProductsCallback {


    private lateinit var binding: FragmentProductsBinding
    private lateinit var viewModel: FavProductsViewModel
    /**
     * Set from the arguments in onCreateView; while it is null, no data is read from or sent to
     * the parent.
     */
    private var tabPosition: Int? = null
    /**
     * Taken from the hosting activity in onCreateView and used by the translation calls in
     * showEmptyState and onResume.
     */
    private lateinit var application: BaseApplication

    // Blocks repeated banner taps until the banner click handling reports back
    private var bannerClickEnabled = true



    companion object {
        /**
         * Held in the companion, so one value is shared by every instance; each createInstance
         * call replaces it for all fragments already created.
         */
        private var callback: TriggerParentCallback? = null

        fun getCallback(): TriggerParentCallback? {
            return callback
        }

        fun setCallback(callback: TriggerParentCallback?) {
            Companion.callback = callback
        }





        /**
         * Builds the fragment with its arguments and stores the callback in the shared companion
         * field. The argument keys must match the ones onCreateView reads back; a missing client
         * key is read as -1 there.
         */
        fun createInstance(
            position: Int,
            categoryId: String?,
            subcategoryId: String?,
            clientKey: Long,
            callback: TriggerParentCallback?
        ): FavProductsFragment {
            val args: Bundle =
                Bundle()
            setCallback(callback)
            args.putInt(
                "com.dradavo.instashop.subCategories.view.ProductsFragment.fragment_position_in_tab_layout",
                position
            )
            args.putString("com.dradavo.instashop.subCategories.view.ProductsFragment.category_id", categoryId)
            args.putString("com.dradavo.instashop.subCategories.view.ProductsFragment.subcategory_id", subcategoryId)
            args.putLong("com.dradavo.instashop.clientKey", clientKey)
            val fragment = FavProductsFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Mutable record of one tab's items and a boolean flag, passed between this fragment and the
     * parent keyed by tab position.
     */
    data class FragmentData(
        var items: List<DataItem>,
        var didLoadAllItems: Boolean
    )

    /**
     * Returns an empty list with false when the tab position is not set yet or the parent is not a
     * FavSubCategoriesFragment, and also when the parent returns null.
     */
    private fun getFragmentData(): FragmentData {
        val pos = tabPosition ?: return FragmentData(emptyList(), false)
        val parent = parentFragment as? FavSubCategoriesFragment
        return parent?.getFragmentData(pos) ?: FragmentData(emptyList(), false)
    }

    /**
     * A null list is only logged and leaves the adapter's current items in place; an adapter of
     * any other type is skipped as well.
     */
    private fun showProducts(products: List<DataItem>?) {
        Timber.tag("FavProductsFragment").d("Show ${products?.size} items")
        if (products != null) {
            (binding.recyclerView.adapter as? ProductsAdapter)?.setItems(products)
        }

    }

    /**
     * Acts only on true: false and null do nothing. The current items, together with
     * viewModel.hasMore as the flag, go to the parent for later resumes; clearLoaded runs even
     * when there are no items to send.
     */
    private fun onAllItemsLoadedChanged(allAreLoaded: Boolean?) {
        if (allAreLoaded == true) {
            val reloadedData = viewModel.items.value
            if (reloadedData != null) {
                sendDataToParent(FragmentData(reloadedData, viewModel.hasMore))
            }
            viewModel.clearLoaded()
        }

    }

    /**
     * Null and any status not listed leave the current view state unchanged; a failed load shows
     * the translated connection error text.
     */
    private fun onStatusChanged(application: BaseApplication, status: FavAPIStatus?) {
        when (status) {
            FavAPIStatus.LOADING -> showLoading()
            FavAPIStatus.LOADING_FAILED -> showError(
                application.translate("internet_connection_error")
            )

            FavAPIStatus.LOADED -> showContent()
            FavAPIStatus.NO_PRODUCTS_AVAILABLE -> showEmptyState()
            else -> {}
        }
    }

    /**
     * Column count comes from Utility for the current display. With 3 columns, items of view type
     * 2 span 1 each, so three share a row, while any other type (or -1 when no adapter is set)
     * spans 3 and fills the row.
     */
    private fun setupLayoutManager() {
        val display = activity?.windowManager?.defaultDisplay
        val columns = Utility.getColumnCount(activity, display)
        val layoutManager = GridLayoutManager(getActivity(), columns)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 2 take a single column, all others the full row
                return if ((binding.recyclerView.adapter?.getItemViewType(position)
                        ?: -1) == 2
                ) {
                    1
                } else {
                    columns
                }
            }
        })
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun setupScrollListener() {
        // Requires setupLayoutManager to have run first; otherwise the cast yields null and no
        // scroll listener is added.
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager ?: return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every onScrolled call, whatever the direction, passing the last visible
            // position and the total item count to the view model, which decides whether to fetch
            // more.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val first = layoutManager.findLastVisibleItemPosition()
                val last = layoutManager.getItemCount()
                viewModel.loadMoreIfNeeded(first, last)
            }
        })
    }

    /**
     * Each of the four show methods leaves exactly one of secondFrame, textView, linearLayout and
     * recyclerView visible; INVISIBLE keeps the hidden views' layout space.
     */
    private fun showContent() {
        binding.secondFrame.visibility = View.INVISIBLE;
        binding.textView.visibility = View.INVISIBLE;
        binding.linearLayout.visibility = View.INVISIBLE;
        binding.recyclerView.visibility = View.VISIBLE;
    }

    private fun showLoading() {
        binding.recyclerView.visibility = View.INVISIBLE;
        binding.textView.visibility = View.INVISIBLE;
        binding.linearLayout.visibility = View.INVISIBLE;
        binding.secondFrame.visibility = View.VISIBLE;
    }

    private fun showError(message: String) {
        binding.secondFrame.visibility = View.INVISIBLE;
        binding.recyclerView.visibility = View.INVISIBLE;
        binding.linearLayout.visibility = View.INVISIBLE;
        binding.textView.text = message;
        binding.textView.visibility = View.VISIBLE;
    }

    /**
     * Fills the "{{category}}" placeholder in the translated empty message with the translated
     * word for category before showing the empty layout.
     */
    private fun showEmptyState() {
        binding.secondFrame.visibility = View.INVISIBLE;
        binding.recyclerView.visibility = View.INVISIBLE;
        binding.textView.visibility = View.INVISIBLE;
        val message = application.translate("Empty_category")
        val subCategoryKey = application.translate("Category")
        binding.firstTextView.text = message.replace("{{category}}", subCategoryKey);
        binding.linearLayout.visibility = View.VISIBLE;
    }

    /**
     * The data is dropped without notice when there is no tab position or the parent is not a
     * FavSubCategoriesFragment.
     */
    private fun sendDataToParent(data: FragmentData) {
        val pos = tabPosition ?: return
        val parent = parentFragment as? FavSubCategoriesFragment ?: return
        parent.updateFragmentData(pos, data)
    }

    /**
     * Forwards to the shared companion callback, so the parent given to the latest createInstance
     * call is notified.
     */
    override fun onFinished() {
        getCallback()?.notifyParentTriggered()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both appContext and application hold the app's BaseApplication, one cast from the
        // context and one from the activity; the listeners below use appContext.
        val appContext = requireContext().applicationContext as BaseApplication
        binding = DataBindingUtil.inflate<FragmentProductsBinding>(
            inflater,
            R.layout.fragment_products,
            container,
            false
        )
        // Bundle.getInt returns 0 when the key is absent, so a fragment built without
        // createInstance acts as tab 0.
        tabPosition =
            requireArguments().getInt("com.dradavo.instashop.subCategories.view.ProductsFragment.fragment_position_in_tab_layout")
        application = requireActivity().application as BaseApplication
        val categoryId =
            requireArguments().getString("com.dradavo.instashop.subCategories.view.ProductsFragment.category_id")
        val subcategoryId =
            requireArguments().getString("com.dradavo.instashop.subCategories.view.ProductsFragment.subcategory_id")
        val clientKey: Long = getArguments()?.getLong("com.dradavo.instashop.clientKey", -1L) ?: -1


        val viewModelFactory =
            FavProductsViewModelFactory(application, categoryId, subcategoryId, clientKey)
        // Scoped to this fragment through the factory, so the same view model and its loaded items
        // outlive view re-creation.
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory
            ).get(FavProductsViewModel::class.java)


        val productListener = object : ProductViewHolderListener {
            override fun onProductClick(product: CategoryDataProduct) {
                val hasPrivileges =
                    LoginRepository(appContext)
                        .isPreferenceEnabled("enableScreenShots")
                // Without the screenshot permission the image viewer must not be captured
                if (!hasPrivileges) {
                    appContext.currentActivity.window
                        .setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE
                        )
                }

                // The original URL wins when it is not empty, otherwise imageUrl; e.g. an empty
                // originalUrl with a set imageUrl opens the viewer on imageUrl, and when both are
                // empty no viewer opens.
                val originalUrl = product.originalUrl
                val imageUrl = if (originalUrl != null && originalUrl.isNotEmpty()) {
                    listOf(originalUrl)
                } else {
                    val fallbackUrl = product.imageUrl
                    if (fallbackUrl != null && fallbackUrl.isNotEmpty()) listOf(fallbackUrl) else null
                }

                imageUrl?.let {
                    ImageViewer.Builder(
                        requireContext(),
                        it
                    )
                        .hideStatusBar(false)
                        .setBackgroundColorRes(R.color.white)
                        .setStartPosition(0)
                        .show()
                }
            }

            override fun onProductFavoriteToggled(
                product: CategoryDataProduct,
                isNowFavorite: Boolean
            ) {
                // A toggle to favourite is tracked as "favConv", a removal as "prod"; the category
                // is the subcategory id, else the category id, else the product's own category.
                val eventType = if (isNowFavorite) "favConv" else "prod"
                val eventSource = "fav"
                val category = subcategoryId ?: categoryId ?: product.category
                appContext.trackEvent(eventType, eventSource, category, product.objectId)
            }

            override fun onProductAdded(product: CategoryDataProduct) {
                LegacyKotlinCode.removeProductFromFragment(
                    this@FavProductsFragment,
                    binding.recyclerView,
                    product,
                    viewModel.clientKey
                )
            }

            override fun onProductImageClick(
                product: CategoryDataProduct,
                position: Int,
                productImage: ImageView
            ) {
                LegacyKotlinCode.addProductFromFragment(
                    this@FavProductsFragment,
                    binding.recyclerView,
                    product,
                    position,
                    productImage,
                    viewModel.clientKey
                )
            }

            override fun onShowCustomOptions(
                product: CategoryDataProduct,
                productQuantityTextView: TextView,
                removeFromCartButton: ImageButton,
                forceZero: Boolean,
                addToCart: Boolean
            ) {
                // Hands the row's quantity text and remove button to the application before
                // addToCart, passing forceZero and addToCart through unchanged.
                appContext.setProductViews(
                    productQuantityTextView,
                    removeFromCartButton,
                    removeFromCartButton,
                    product
                )
                appContext.addToCart(
                    product,
                    requireActivity(),
                    forceZero,
                    addToCart,
                    viewModel.clientKey
                )
            }

            override fun requestAgeConfirmation(listener: AgeConfirmationListener) {
                LegacyKotlinCode.showAgeConfirmationDialog(
                    requireActivity() as BaseActivity,
                    listener
                )
            }

            // Sends the product to the shared callback with fixed event strings and the
            // subcategory id, falling back to the category id.
            override fun onProductDecrement(product: CategoryDataProduct) {
                getCallback()?.onProductClicked(
                    product.objectId, "prod", "catConv", "fav", subcategoryId
                            ?: categoryId, false, "", viewModel.clientKey
                )
            }

            // The dialog cannot be dismissed by back or outside taps; its only button just logs.
            override fun onRefresh() {
                val builder =
                    AlertDialog.Builder(requireContext())
                builder
                    .setTitle("")
                    .setMessage("You can change quantity from cart!")
                    .setCancelable(false)
                    .setPositiveButton(appContext.translate("ok")) { dialog: DialogInterface?, which: Int ->
                        Timber.tag("FavProductsFragment").d("ok button clicked")
                    }
                    .show()
            }
        }

        val impulseProductListener: ImpulseProductViewHolderListener =
            object : ImpulseProductViewHolderListener {
                // Called as impulse rows are bound; products without an objectId are not recorded.
                override fun onProductBound(product: CategoryDataProduct) {
                    product.objectId?.let { viewModel.addImpulseProduct(it) }
                }

                override fun onAddToCartRequested(product: CategoryDataProduct) {
                    // The product is added first, then the fixed impulse event strings are tracked
                    // for its objectId.
                    LegacyKotlinCode.addProductAndRefreshCart(
                        requireContext(),
                        binding.recyclerView,
                        product,
                        viewModel.clientKey
                    )
                    appContext.trackEvent(
                        "impulseCategoryConv",
                        "impulseCategory",
                        "impulseCategory",
                        product.objectId
                    )
                }

                override fun requestAgeConfirmation(listener: AgeConfirmationListener) {
                    LegacyKotlinCode.showAgeConfirmationDialog(
                        requireActivity() as BaseActivity,
                        listener
                    )
                }

                // Unlike onShowCustomOptions, no row views are registered, and forceZero and
                // addToCart are both false.
                override fun onCustomOptionsRequested(product: CategoryDataProduct?) {
                    appContext.setProductViews(null, null, null, product)
                    appContext.addToCart(
                        product,
                        requireActivity(),
                        false,
                        false,
                        viewModel.clientKey
                    )
                }

                // Uses the same screenshot check and URL choice as onProductClick: original URL
                // first, then imageUrl, and no viewer when both are empty.
                override fun onProductLongClick(product: CategoryDataProduct) {
                    val hasPrivileges =
                        LoginRepository(appContext)
                            .isPreferenceEnabled("enableScreenShots")
                    if (!hasPrivileges) {
                        appContext.currentActivity.window
                            .setFlags(
                                WindowManager.LayoutParams.FLAG_SECURE,
                                WindowManager.LayoutParams.FLAG_SECURE
                            )
                    }

                    val originalUrl = product.originalUrl
                    val imageUrl: List<CharSequence>? = when {
                        originalUrl != null && originalUrl.isNotEmpty() ->
                            listOf(originalUrl)

                        !product.imageUrl.isNullOrEmpty() ->
                            listOf(product.imageUrl!!)

                        else -> null
                    }



                    imageUrl?.let {
                        ImageViewer.Builder(
                            requireContext(),
                            it
                        )
                            .hideStatusBar(false)
                            .setBackgroundColorRes(R.color.white)
                            .setStartPosition(0)
                            .show()
                    }
                }
            }

        val bannerListener: BannerViewHolderListener = object : BannerViewHolderListener {
            // Taps are ignored until LegacyKotlinCode invokes onBannerClick, the only place the
            // flag is set back to true; if that never happens, banners in this fragment stay
            // disabled.
            override fun onBannerTapped(banner: Banner) {
                if (bannerClickEnabled) {
                    bannerClickEnabled = false
                    LegacyKotlinCode.handleBannerClick(
                        requireContext(),
                        banner,
                        object : OnBannerClickListener {
                            override fun onBannerClick() {
                                bannerClickEnabled = true
                            }
                        },
                        this@FavProductsFragment,
                        viewModel.clientKey
                    )
                }
            }

            override fun onBannerEvent(banner: Banner, eventName: String) {
                // Only the event name and the banner's objectId are tracked; source and category
                // are sent as empty strings.
                appContext.trackEvent(eventName, "", "", banner.getObjectId())
            }
        }

        // The adapter receives the view model's client and all three listeners, so it must be set
        // after the view model exists.
        binding.recyclerView.adapter =
            ProductsAdapter(
                viewModel.client,
                productListener,
                impulseProductListener,
                bannerListener
            )

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        // Order matters: setupScrollListener reads the layout manager that setupLayoutManager
        // installs.
        setupLayoutManager()
        setupScrollListener()

        // Observers are tied to the view lifecycle, so they are dropped when the view is destroyed
        // and do not pile up when onCreateView runs again.
        viewModel.items.observe(this.viewLifecycleOwner, {
            showProducts(it)
        })

        viewModel.loaded.observe(this.viewLifecycleOwner,  {
            onAllItemsLoadedChanged(it)
        })

        viewModel.status.observe(this.viewLifecycleOwner, {
            onStatusChanged(appContext, it)
        })
        return binding.root
    }

    /**
     * Every resume logs the screen view and restarts the view model from the parent's cached data
     * for this tab, which is empty until a full load has been sent up.
     */
    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(application, "favorite_products")
        viewModel.loadInitialData(getFragmentData())
    }

    override fun onClientUpdated(changed: HashMap<String?, Any?>?, client: Client) {

    }


}
