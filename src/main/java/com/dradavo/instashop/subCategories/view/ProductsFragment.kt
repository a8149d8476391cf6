/*
 * Shows one page of products for a category or subcategory as a grid. A ProductsViewModel loads
 * the items, pages through them and reports a status. onCreateView connects the adapter's
 * listeners to BaseApplication, to LegacyKotlinCode helpers or to the parent fragment. It then
 * observes the view model's products, initial-load flag and status to fill the adapter and to
 * switch between the loading, error, empty and content panels. Items are cached in the parent
 * SubCategoriesFragment under this page's tab position: onResume hands that cache to the view
 * model, and a finished initial load writes fresh data back into it.
 */
package com.dradavo.instashop.subCategories.view

import android.content.Intent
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
import com.google.gson.Gson
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bannerProducts.callback.BannerProductsCallback
import com.dradavo.instashop.databinding.FragmentProductsBinding
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.subCategories.OnBannerClickListener
import com.dradavo.instashop.subCategories.callback.TriggerParentCallback
import com.dradavo.instashop.utils.Utility
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.viewholder.ProductViewHolderListener
import com.dradavo.instashop.widget.RequestProduct
import com.stfalcon.frescoimageviewer.ImageViewer
import java.util.HashMap
import timber.log.Timber

class ProductsFragment : Fragment(), BannerProductsCallback {
    private lateinit var binding: FragmentProductsBinding
    /**
     * Stays null until onCreateView reads it from the arguments. While it is null, getFragmentData
     * returns an empty snapshot and pushFragmentData does nothing.
     */
    private var fragmentPosition: Int? = null
    /**
     * Set to false when a banner is tapped, and set back to true only when handleBannerClick calls
     * onBannerClick. Taps that arrive in between are ignored.
     */
    private var bannerSelectable: Boolean = true

    /**
     * A snapshot of one page's items, plus whether paging reached the end. The parent keeps one
     * per tab position, and onResume passes it to the view model.
     */
    data class FragmentData(
        val items: List<DataItem>,
        val didLoadAllItems: Boolean
    )

    companion object {
        /**
         * These keys are used in the arguments Bundle. CLIENT_KEY is also the extra key on the
         * Intent that setupRequestButton sends.
         */
        private const val FRAGMENT_POSITION_IN_TAB_LAYOUT =
            "com.dradavo.instashop.subCategories.view.ProductsFragment.fragment_position_in_tab_layout"
        private const val CATEGORY_ID =
            "com.dradavo.instashop.subCategories.view.ProductsFragment.category_id"
        private const val SUBCATEGORY_ID =
            "com.dradavo.instashop.subCategories.view.ProductsFragment.subcategory_id"
        private const val CLIENT_KEY = "com.dradavo.instashop.clientKey"

        /**
         * Not read by the pages: each page finds its parent (the pager's host fragment) through
         * parentFragment when a click comes, so a destroyed or re-created parent is never held here.
         */
        private var parentCallback: TriggerParentCallback? = null

        fun getParentCallback(): TriggerParentCallback? {
            return parentCallback
        }

        fun setParentCallback(callback: TriggerParentCallback?) {
            parentCallback = callback
        }

        /**
         * Puts the tab position, both ids and the client key into the arguments, which the
         * fragment manager restores on re-creation. A null subCategoryId makes the page use the
         * "cat" tracking labels instead of "subcat".
         */
        fun newInstance(
            position: Int,
            categoryID: String,
            subCategoryId: String?,
            clientKey: Long,
            callback: TriggerParentCallback?,
        ): ProductsFragment {
            val bundle = Bundle()
            bundle.putInt(FRAGMENT_POSITION_IN_TAB_LAYOUT, position)
            bundle.putString(CATEGORY_ID, categoryID)
            bundle.putString(SUBCATEGORY_ID, subCategoryId)
            bundle.putLong(CLIENT_KEY, clientKey)
            return ProductsFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Returns an empty list with didLoadAllItems false when the position is unset or the parent is
     * not a SubCategoriesFragment.
     */
    private fun getFragmentData(): FragmentData =
        fragmentPosition
            ?.let { position ->
                (parentFragment as? SubCategoriesFragment)
                    ?.getFragmentData(position)
            }
            ?: FragmentData(emptyList(), false)

    /**
     * Does nothing in the same cases where getFragmentData falls back to an empty snapshot.
     */
    private fun pushFragmentData(fragmentData: FragmentData) {
        fragmentPosition
            ?.let { position ->
                (parentFragment as? SubCategoriesFragment)
                    ?.updateFragmentData(position, fragmentData)
            }
    }

    /**
     * Created on first use, which at the latest is setupGridLayout in onCreateView, so the
     * arguments and activity exist by then. It is scoped to this fragment, so each tab page gets
     * its own instance. A missing CATEGORY_ID throws, and a missing client key becomes -1.
     * spanSize comes from the activity's current display.
     */
    private val viewModel: ProductsViewModel by lazy {
        val categoryId = requireArguments().getString(CATEGORY_ID)!!
        val subCategoryId = requireArguments().getString(SUBCATEGORY_ID)
        val clientKey = arguments?.getLong(CLIENT_KEY, -1) ?: -1L
        val viewModelFactory = ProductsViewModelFactory(
            application = requireActivity().application,
            categoryID = categoryId,
            subCategoryID = subCategoryId,
            clientKey = clientKey,
            spanSize = Utility.getColumnCount(activity, activity?.windowManager?.defaultDisplay)
        )
        ViewModelProvider(this, viewModelFactory)
            .get(ProductsViewModel::class.java)
    }

    /**
     * Called through BannerProductsCallback. It forwards to the parent only if the parent
     * implements TriggerParentCallback; otherwise nothing happens.
     */
    override fun onFinished() {
        (parentFragment as? TriggerParentCallback)?.let {
            it.notifyParentTriggered()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val application = requireContext().applicationContext as BaseApplication
        val clientKey = arguments?.getLong(CLIENT_KEY, -1) ?: -1L
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_products, container, false)
        // Must be set before any observer can call pushFragmentData, otherwise the cache write is
        // skipped.
        fragmentPosition = requireArguments().getInt(FRAGMENT_POSITION_IN_TAB_LAYOUT)
        val categoryTag = requireArguments().getString(SUBCATEGORY_ID)
        // The tracking labels depend on whether a subcategory id was given. For example, with no
        // subcategory and category "c1" the values are "cat", "catConv" and "c1". With subcategory
        // "s2" they are "subcat", "subcatConv" and "s2".
        val categoryType = if (categoryTag == null) "cat" else "subcat"
        val conversionType = if (categoryTag == null) "catConv" else "subcatConv"
        // Throws if neither a subcategory id nor a category id is in the arguments.
        val categoryTagOrId = categoryTag ?: requireArguments().getString(CATEGORY_ID)!!

        // Every callback here uses the clientKey captured above and reads binding.recyclerView at
        // call time, so it always sees the current view.
        val productViewHolderListener = object : ProductViewHolderListener {
            override fun onProductAdded(product: CategoryDataProduct) {
                // Hands the product, this fragment and the list to
                // LegacyKotlinCode.removeProductFromFragment, which does the rest.
                LegacyKotlinCode.removeProductFromFragment(
                    fragment = this@ProductsFragment,
                    recyclerView = binding.recyclerView,
                    categoryDataProduct = product,
                    clientKey = clientKey,
                )
            }

            override fun onProductIncrement(product: CategoryDataProduct) {
            }

            override fun onProductInfoClick(product: CategoryDataProduct) {
            }

            // Reports to the parent's onProductClicked using the "prod" type and this page's
            // labels. The call is dropped if the parent does not implement TriggerParentCallback.
            override fun onProductDecrement(product: CategoryDataProduct) {
                (parentFragment as? TriggerParentCallback)?.onProductClicked(
                    product.objectId,
                    "prod",
                    conversionType,
                    categoryType,
                    categoryTagOrId,
                    false,
                    "",
                    clientKey,
                )
            }

            // Because the dialog is not cancelable, back presses and outside taps leave it open.
            // Only the OK button, which just logs, closes it.
            override fun onRefresh() {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("")
                builder.setMessage("You can change quantity from cart!")
                builder.setCancelable(false)
                builder.setPositiveButton(application.translate("ok")) { _, _ ->
                    Timber.tag("ProductsFragment").d("ok button clicked")
                }
                builder.show()
            }

            override fun onShowCustomOptions(
                product: CategoryDataProduct,
                productQuantityTextView: TextView,
                removeFromCartButton: ImageButton,
                addedToCart: Boolean,
                removedFromCart: Boolean,
            ) {
                // The row's quantity view and button are given to the application before addToCart
                // runs with the row's added/removed flags.
                application.setProductViews(
                    productQuantityTextView,
                    removeFromCartButton,
                    removeFromCartButton,
                    product
                )
                application.addToCart(product, requireActivity(), addedToCart, removedFromCart, clientKey)
            }

            override fun onProductImageClick(
                product: CategoryDataProduct,
                position: Int,
                imageView: ImageView,
            ) {
                LegacyKotlinCode.addProductFromFragment(
                    this@ProductsFragment,
                    binding.recyclerView,
                    product,
                    position,
                    imageView,
                    clientKey,
                )
            }

            override fun onProductClick(product: CategoryDataProduct) {
                // FLAG_SECURE is set on the current activity's window unless the
                // "enableScreenShots" preference is enabled. Nothing in this class clears it
                // again.
                if (!LoginRepository(application).isPreferenceEnabled("enableScreenShots")) {
                    application.getCurrentActivity().window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                }
                // imageUrl is used when originalUrl is null or empty.
                val imageUrls =
                    when {
                        // The viewer always gets a single-image list opened at index 0. If both
                        // URLs are null or empty, no viewer opens.
                        product.originalUrl?.isNotEmpty() == true -> {
                            listOf(product.originalUrl)
                        }

                        product.imageUrl?.isNotEmpty() == true -> {
                            listOf(product.imageUrl)
                        }

                        else -> null
                    }
                if (imageUrls != null) {
                    val builder = ImageViewer.Builder(requireContext(), imageUrls)
                    builder.hideStatusBar(false)
                    builder.setBackgroundColorRes(R.color.black_23)
                    builder.setStartPosition(0)
                    builder.show()
                }
            }

            // A favourite uses the conversion label, an unfavourite uses "prod". For example, on
            // subcategory page "s2", favouriting sends ("subcatConv", "subcat", "s2", objectId).
            override fun onProductFavoriteToggled(
                product: CategoryDataProduct,
                isFavorite: Boolean
            ) = application.trackEvent(
                if (isFavorite) conversionType else "prod",
                categoryType,
                categoryTagOrId,
                product.objectId,
            )

            override fun requestAgeConfirmation(ageConfirmationListener: AgeConfirmationListener) {
                LegacyKotlinCode.showAgeConfirmationDialog(requireActivity() as BaseActivity, ageConfirmationListener)
            }
        }

        val impulseProductListener = object : ImpulseProductViewHolderListener {
            // Runs whenever an impulse row binds and records the product id in the view model.
            // Products with a null id are skipped.
            override fun onProductBound(product: CategoryDataProduct) {
                product.objectId
                    ?.let { productId ->
                        viewModel.addImpulseProduct(productId)
                    }
            }

            override fun requestAgeConfirmation(ageConfirmationListener: AgeConfirmationListener) {
                LegacyKotlinCode.showAgeConfirmationDialog(requireActivity() as BaseActivity, ageConfirmationListener)
            }

            // Applies the same screenshot rule and image-URL choice as onProductClick, but for a
            // long press on an impulse row.
            override fun onProductLongClick(product: CategoryDataProduct) {
                if (!LoginRepository(application).isPreferenceEnabled("enableScreenShots")) {
                    application.getCurrentActivity().window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                }
                val imageUrls = when {
                    product.originalUrl?.isNotEmpty() == true -> {
                        listOf(product.originalUrl)
                    }

                    product.imageUrl?.isNotEmpty() == true -> {
                        listOf(product.imageUrl!!)
                    }

                    else -> null
                }
                if (imageUrls != null) {
                    val builder = ImageViewer.Builder(requireContext(), imageUrls)
                    builder.hideStatusBar(false)
                    builder.setBackgroundColorRes(R.color.black_23)
                    builder.setStartPosition(0)
                    builder.show()
                }
            }

            // The product is added and the cart refreshed first, then the event is tracked. The
            // event uses fixed impulse labels whether the page is a category or a subcategory,
            // with this page's id.
            override fun onAddToCartRequested(product: CategoryDataProduct) {
                LegacyKotlinCode.addProductAndRefreshCart(
                    context = requireContext(),
                    recyclerView = binding.recyclerView,
                    product = product,
                    clientKey = clientKey,
                )
                application.trackEvent(
                    "impulseCategoryConv",
                    "impulseCategory",
                    categoryTagOrId,
                    product.objectId,
                )
            }

            override fun onCustomOptionsRequested(product: CategoryDataProduct?) {
                val gson = Gson()
                // The Gson round trip builds a new CategoryDataProduct from JSON. The application
                // therefore works on a separate object from the one the adapter holds.
                val productCopy = gson.fromJson(
                    gson.toJson(product),
                    CategoryDataProduct::class.java
                )
                // Impulse rows supply no quantity views, so all three view slots are passed as
                // null.
                application.setProductViews(
                    null,
                    null,
                    null,
                    productCopy
                )
                application.addToCart(
                    productCopy, requireActivity(), false, false, clientKey
                )
            }
        }

        val bannerViewHolderListener = object : BannerViewHolderListener {
            override fun onBannerTapped(banner: Banner) {
                if (bannerSelectable) {
                    bannerSelectable = false
                    // bannerSelectable is cleared before the call. A second tap during handling is
                    // therefore ignored until onBannerClick runs.
                    LegacyKotlinCode.handleBannerClick(
                        context = requireContext(),
                        banner = banner,
                        onBannerClickListener = object : OnBannerClickListener {
                            override fun onBannerClick() {
                                bannerSelectable = true
                            }
                        },
                        bannerProductsCallback = this@ProductsFragment,
                        clientKey = viewModel.clientKey
                    )
                }
            }

            override fun onBannerEvent(banner: Banner, type: String) {
                // Banner events go out with empty category labels, and only the type and banner id
                // are filled in.
                application.trackEvent(
                    type,
                    "",
                    "",
                    banner.objectId,
                )
            }
        }

        // This client object is fixed in the adapter for the life of this view.
        val client: Client = application.getClient(true, clientKey)
        binding.recyclerView.adapter = ProductsAdapter(
            client = client,
            listener = productViewHolderListener,
            impulseProductViewHolderListener = impulseProductListener,
            bannerViewHolderListener = bannerViewHolderListener
        )
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)
            ?.supportsChangeAnimations = false

        // This order matters. setupScrollListener reads the GridLayoutManager set here, and
        // without it no scroll listener is added.
        setupGridLayout()
        setupScrollListener()

        // Tied to the view lifecycle, so the observer goes away with the view. A null list leaves
        // the adapter unchanged.
        viewModel.products.observe(viewLifecycleOwner) { products ->
            Timber.tag("ProductsFragment").d("Show ${products?.size} items")
            products?.let {
                (binding.recyclerView.adapter as? ProductsAdapter)
                    ?.setItems(it)
            }
        }

        // When the initial load finishes, the current items and allItemsLoaded are copied into the
        // parent's cache. The flag is then cleared, so a re-delivered true value does not push the
        // same data again.
        viewModel.initialLoadDone.observe(viewLifecycleOwner) { initialDataTriggered ->
            if (initialDataTriggered == true) {
                viewModel.products.value?.let { items ->
                    pushFragmentData(FragmentData(items, viewModel.allItemsLoaded))
                }
                viewModel.clearInitialLoad()
            }
        }

        // Each status shows exactly one panel. Any other status leaves the panels as they are.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            when (status) {
                APIStatus.LOADING -> showLoading()
                APIStatus.LOADING_FAILED ->
                    application.translate("internet_connection_error")
                        .let { message -> showError(message) }
                APIStatus.LOADED -> showContent()
                APIStatus.NO_PRODUCTS_AVAILABLE -> showEmpty()
                else -> Unit
            }
        }

        setupRequestButton()
        return binding.root
    }

    /**
     * Runs on every resume, not just the first. The cached snapshot is handed back to the view
     * model, then every row rebinds.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onInitialData(getFragmentData())
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onClientUpdated(extras: HashMap<String?, Any?>?, client: Client) {}

    private fun setupGridLayout() {
        // The grid has viewModel.spanSize columns. For example, with spanSize 3, view-type-2 items
        // sit three to a row, and each other item fills a whole row.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, viewModel.spanSize)
            .apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // view type 2 takes a single column, every other item the full row
                        return when (binding.recyclerView.adapter?.getItemViewType(position)) {
                            2 -> 1
                            else -> viewModel.spanSize
                        }
                    }
                }
            }
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager
        layoutManager?.let { manager ->
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on every scroll step, including programmatic ones. The fragment only passes
                // the last visible position and the item count, for example (17, 20);
                // loadMoreIfNeeded decides whether to fetch more.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val visibleItemCount = manager.findLastVisibleItemPosition()
                    val totalItemCount = manager.itemCount
                    viewModel.loadMoreIfNeeded(
                        lastItemPosition = visibleItemCount,
                        itemCount = totalItemCount
                    )
                }
            })
        }
    }

    /**
     * The request button is always shown. It opens RequestProduct and passes the client key under
     * the same CLIENT_KEY name.
     */
    private fun setupRequestButton() {
        val application = requireContext().applicationContext as BaseApplication
        binding.thirdTextView.visibility = View.VISIBLE
        binding.thirdTextView.text = application.translate("product_request_btnTitle")
        binding.thirdTextView.setOnClickListener {
            val intent = Intent(
                activity,
                RequestProduct::class.java
            )
            intent.putExtra(CLIENT_KEY, viewModel.clientKey)
            startActivity(intent)
        }
    }

    /**
     * The four show methods each set the other three panels to INVISIBLE, not GONE, so their
     * layout space stays reserved.
     */
    private fun showContent() {
        binding.secondFrame.visibility = View.INVISIBLE
        binding.textView.visibility = View.INVISIBLE
        binding.linearLayout.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.recyclerView.visibility = View.INVISIBLE
        binding.textView.visibility = View.INVISIBLE
        binding.linearLayout.visibility = View.INVISIBLE
        binding.secondFrame.visibility = View.VISIBLE
    }

    private fun showError(message: String) {
        binding.secondFrame.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.linearLayout.visibility = View.INVISIBLE
        binding.textView.text = message
        binding.textView.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        binding.secondFrame.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.textView.visibility = View.INVISIBLE
        val application = requireContext().applicationContext as BaseApplication
        val emptyCategoryMessage = application.translate("Empty_category")
        val categoryNameTranslated = application.translate("Category")
        // Replaces every "{{category}}" in the translated message with the translated word for
        // "Category". The result goes into the empty panel's text view before that panel is shown.
        val updatedMessage = emptyCategoryMessage.replace("{{category}}", categoryNameTranslated)
        binding.firstTextView.text = updatedMessage
        binding.linearLayout.visibility = View.VISIBLE
    }
}
