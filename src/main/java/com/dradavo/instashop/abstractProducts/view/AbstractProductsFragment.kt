/*
 * Shows a grid of products loaded by a view model, and connects each kind of grid cell to cart,
 * image-viewer, custom-options, banner and shop-switch actions. onCreateView does all setup in a
 * fixed order. It gets the application, inflates the binding, asks the subclass for the view model
 * and gives it the shop client. It then builds four listener objects and passes them, with that
 * client, into a ProductsAdapter. The grid layout and scroll listener come after the adapter.
 * Three LiveData observers on items, status and message then control the adapter contents, which
 * panel is visible, and one-off error dialogs. Options picked in CustomOptionsActivityV2 come back
 * through onActivityResult, which puts a reconfigured copy of the product in the cart.
 */
package com.dradavo.instashop.abstractProducts.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.abstractProducts.viewModel.APIStatus
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.bannerProducts.callback.BannerProductsCallback
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.databinding.FragmentProductsBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.hideFragmentKeyboard
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.orderDetails.view.DataItem
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.ProductRepository
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.subCategories.OnBannerClickListener
import com.dradavo.instashop.subCategories.view.ProductsAdapter
import com.dradavo.instashop.utils.Utility
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.viewholder.MultiSearchViewHolderListener
import com.dradavo.instashop.viewholder.ProductViewHolderListener
import com.stfalcon.frescoimageviewer.ImageViewer
import com.dradavo.instashop.BaseActivity
import timber.log.Timber

/**
 * Abstract base class for product list fragments.
 *
 * Contains the common logic:
 * - Grid layout with SpanSizeLookup
 * - ProductsAdapter (with product/impulse/banner/multi search items)
 * - Scroll-based pagination (loadMoreIfNeeded)
 * - ProductViewHolderListener (add, details, image tap/long-click, custom options)
 * - BannerViewHolderListener (banner click)
 * - ImpulseProductViewHolderListener (impulse add, image long-click)
 * - onActivityResult for CustomOptionsActivity
 * - Loading / empty / error state UI
 *
 * Subclasses override:
 * - createViewModel() — returns the view model
 * - onProductSelected() / onProductAddedToCart() / onOnlineCartRequested()
 * - getEventName() / trackingSource / trackingCampaign — tracking strings
 */
abstract class AbstractProductsFragment : Fragment(), BannerProductsCallback {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, as
     * does reading binding or viewModel.
     */
    protected lateinit var baseApplication: BaseApplication
    /**
     * Inflated again on each onCreateView; the listeners and observers read this field rather than
     * keeping their own copy.
     */
    protected lateinit var binding: FragmentProductsBinding
    /**
     * Replaced by createViewModel() every time the view is created, and its client is set straight
     * after, before anything else uses it.
     */
    lateinit var viewModel: AbstractProductsViewModel

    /**
     * Stays null until registerParentCallbacks runs. Every use goes through ?., so decrement and
     * close requests are dropped while no parent is registered.
     */
    var parentCallbacks: ParentCallbacks? = null
        private set

    // Blocks repeated banner clicks until the current one has been handled
    private var bannerClickable: Boolean = true


    /**
     * This key picks the shop in getArgsShop. It is also forwarded to every LegacyKotlinCode
     * helper, to cart calls and to the custom-options intent.
     */
    abstract fun getClientKey(): Long

    /**
     * The flag selects the impulse or regular event name; onProductDecrement asks for both
     * variants at once.
     */
    abstract fun getEventName(isImpulseCategoryItem: Boolean): String
    abstract fun getTrackingSource(): String
    abstract fun getTrackingCampaign(): String
    /**
     * May be null; it is only passed on to loadOtherShops when the multi-search suggestion is
     * tapped.
     */
    abstract fun getFlowerOrder(): FlowerOrderModel?
    abstract fun createViewModel(): AbstractProductsViewModel
    /**
     * These three hooks are empty by default. onProductAddedToCart runs after a local add, both
     * from addToCart and from a custom-options result.
     */
    open fun onProductAddedToCart(product: CategoryDataProduct) {}
    open fun onOnlineCartRequested(product: CategoryDataProduct) {}
    open fun onProductSelected(product: CategoryDataProduct) {}

    /**
     * Only one parent is held at a time; a later call replaces the earlier one.
     */
    fun registerParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    /**
     * If canAddItems() is false, nothing is added here and the product goes to
     * onOnlineCartRequested instead. Otherwise one unit is added and the subclass is told about
     * it.
     */
    private fun addToCart(product: CategoryDataProduct) {
        if (viewModel.canAddItems()) {
            viewModel.addProduct(product, 1)
            onProductAddedToCart(product)
        } else {
            onOnlineCartRequested(product)
        }
    }

    /**
     * Uses requireContext(), so it must run while the fragment is attached; its only caller is the
     * message observer, which is bound to the view lifecycle.
     */
    private fun showErrorDialog(message: String) {
        val errorDialog = SweetAlertDialog(requireContext(), 3)
        errorDialog.getProgressHelper().setBarColor(Color.parseColor("#FFFC4959"))
        errorDialog.setContentText(message)
        errorDialog.setTitleText(baseApplication.translate("error"))
        errorDialog.setConfirmText(baseApplication.translate("Ok"))
        // Dismisses the captured errorDialog; the lambda's own dialog parameter is not used.
        errorDialog.setConfirmClickListener { dialog ->
            errorDialog.dismiss()
        }
        errorDialog.show()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        baseApplication = requireContext().applicationContext as BaseApplication
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_products, container, false)
        viewModel = createViewModel()
        // The !! throws a NullPointerException if getArgsShop finds no shop for the key. The
        // client must be set here because the adapter built below is given viewModel.client.
        viewModel.client = baseApplication.getArgsShop(true, getClientKey())!!
        // The translated label is stored with a single leading space in front of it.
        val storeName = " " + baseApplication.translate("multi_search_switchShops_btnTitle")
        binding.button.setText(storeName)
        // Handles every action from the regular product cells, turning them into view model,
        // application or LegacyKotlinCode calls.
        val productViewHolderListener = object : ProductViewHolderListener {
            override fun getProductQuantity(item: DataItem.ProductItem): Int {
                return super.getProductQuantity(item)
            }

            override fun onProductRemoved(product: CategoryDataProduct) {
                viewModel.removeProduct(product)
                onProductSelected(product)
            }

            // If the "enableScreenShots" preference is off, this sets FLAG_SECURE on the current
            // activity's window before the viewer opens. Nothing here clears the flag afterwards.
            override fun onProductClick(product: CategoryDataProduct) {
                val loginRepository = LoginRepository(baseApplication)
                val enableScreenShots = loginRepository.isPreferenceEnabled("enableScreenShots")
                if (!enableScreenShots) {
                    baseApplication.currentActivity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                }

                // originalUrl is used when it is non-null and non-empty, then imageUrl, and
                // otherwise no viewer opens. For example, originalUrl "" and imageUrl "a.jpg" give
                // the list ["a.jpg"].
                val imageUrls: List<String>?
                if (product.originalUrl.orEmpty().isNotEmpty()) {
                    imageUrls = listOf(product.originalUrl!!)
                } else {
                    val urlToUse = product.imageUrl
                    if (!urlToUse.isNullOrEmpty()) {
                        imageUrls = listOf(urlToUse)
                    } else {
                        imageUrls = null
                    }
                }
                if (imageUrls != null) {
                    val builder = ImageViewer.Builder(
                        requireContext(), imageUrls
                    )

                    // The viewer keeps the status bar, uses a white background and starts at index
                    // 0, which is the only image in the list.
                    builder.hideStatusBar(false)
                    builder.setBackgroundColorRes(R.color.white)
                    builder.setStartPosition(0)

                    builder.show()
                }
                return
            }

            // The quantity shown for a product comes straight from the view model's cart state.
            override fun getProductCount(product: CategoryDataProduct): Int {
                return viewModel.getProductQuantity(product)
            }

            // Only records a tracking event using the subclass's name, source and campaign; no
            // favourite state is stored here.
            override fun onProductFavoriteToggled(product: CategoryDataProduct, isImpulseCategoryItem: Boolean) {
                baseApplication.trackEvent(
                    getEventName(isImpulseCategoryItem),
                    getTrackingSource(), getTrackingCampaign(), product.objectId
                )
            }

            override fun onProductAdded(product: CategoryDataProduct) {
                LegacyKotlinCode.removeProductFromFragment(
                    this@AbstractProductsFragment,
                    binding.recyclerView,
                    product,
                    getClientKey()
                )
            }

            override fun onProductImageClick(
                product: CategoryDataProduct,
                dataIndex: Int,
                imageView: ImageView
            ) {
                LegacyKotlinCode.addProductFromFragment(
                    this@AbstractProductsFragment,
                    binding.recyclerView,
                    product,
                    dataIndex,
                    imageView,
                    getClientKey()
                )
            }

            // The cell's quantity text is registered with the application, and the remove button
            // is passed for both of the next two parameters. Then the application's addToCart
            // handles the product with the given doAdd and impulse flags.
            override fun onShowCustomOptions(
                product: CategoryDataProduct,
                productQuantityTextView: TextView,
                removeFromCartButton: ImageButton,
                doAdd: Boolean,
                isImpulseCategoryItem: Boolean
            ) {
                baseApplication!!.setProductViews(
                    productQuantityTextView,
                    removeFromCartButton, removeFromCartButton, product
                )
                baseApplication!!.addToCart(
                    product,
                    requireActivity(),
                    doAdd,
                    isImpulseCategoryItem,
                    getClientKey()
                )
            }

            // Clears any registered cell views and shows a progress dialog. It then fetches the
            // product's custom options for the current shop with the source "MultiSearch".
            override fun onProductInfoClick(product: CategoryDataProduct) {

                baseApplication.setProductViews(null, null, null, product)
                baseApplication.showProgressDialog(activity, false)
                val productRepository = ProductRepository(baseApplication)

                productRepository.getCustomOptionsForProduct(
                    product.objectId!!,
                    baseApplication.getArgsShop(true, getClientKey())!!.objectId!!,
                    "MultiSearch"
                ) { networkResult ->
                    when (networkResult) {
                        is GenericRepository.NetworkResource.Success -> {
                            val result = networkResult.data
                            baseApplication.dismissProgressDialog()
                            // The progress dialog is dismissed before this check, so it closes
                            // even when the reply arrives after the fragment has detached. Without
                            // the check, requireContext() below would throw.
                            if (!isAdded) return@getCustomOptionsForProduct
                            val intent = Intent(
                                requireContext(),
                                CustomOptionsActivityV2::class.java
                            )
                            // The price is looked up for the current client's objectId.
                            intent.putExtra(
                                "price",
                                product.getRetailPriceNew(viewModel.client.objectId!!)
                            )
                            intent.putExtra("pId", product.objectId)
                            val genericDataEntry = LoginRepository(baseApplication).loadGenericData()
                            intent.putExtra("currency", genericDataEntry?.currency)
                            intent.putExtra("comingFromOrderHistory", true)
                            // The quantity is sent as the string "1", together with
                            // comingFromOrderHistory set to true.
                            intent.putExtra("pQuantity", "1")
                            intent.putExtra("com.dradavo.instashop.clientKey", getClientKey())
                            // The fetched options travel to the activity as JSON; the activity
                            // sends its choice back as JSON under "customOptions".
                            intent.putExtra("customOptions", Gson().toJson(result))
                            // The title falls back in steps: empty string, then title, then the
                            // localized entry for the display language when one exists. For
                            // example, title "Milk" with a localized entry "Lait" gives "Lait".
                            var title = ""
                            if (product.title != null) {
                                title = product.title!!
                            }
                            if (product.localizedTitle != null && product.localizedTitle!!.get(
                                    baseApplication.displayLanguage
                                ) != null
                            ) {
                                val localizedTitle: String? =
                                    product.localizedTitle!!
                                        .get(baseApplication.displayLanguage).asString
                                if (localizedTitle != null) {
                                    title = localizedTitle
                                }
                            }
                            intent.putExtra(
                                "pTitle",
                                title
                            )
                            intent.putExtra("uniqueID", product.objectId)
                            // The result comes back in onActivityResult under
                            // CUSTOM_OPTIONS_REQUEST_CODE.
                            startActivityForResult(
                                intent,
                                CUSTOM_OPTIONS_REQUEST_CODE
                            )
                        }

                        is GenericRepository.NetworkResource.Failure, is GenericRepository.NetworkResource.FailureWithCode -> {
                            // On failure the progress dialog closes and nothing else is shown to
                            // the user.
                            baseApplication.dismissProgressDialog()
                        }
                    }
                }
            }

            override fun onDataItemClick(item: DataItem.ProductItem) {
                super.onDataItemClick(item)
            }

            override fun requestAgeConfirmation(ageConfirmationListener: AgeConfirmationListener) {
                LegacyKotlinCode.showAgeConfirmationDialog(requireActivity(), ageConfirmationListener)
            }

            // An age-restricted product needs the "pref_key_user_over_18" preference to be true.
            // Otherwise the user is asked first, and the product is added only through
            // onAgeConfirmed.
            override fun onProductIncrement(product: CategoryDataProduct) {
                if (product.ageRestricted == true && !SharedPreferenceWrapper.getInstance(baseApplication).getBoolean("pref_key_user_over_18")) {
                    requestAgeConfirmation(object : AgeConfirmationListener {
                        override fun onAgeConfirmed() {
                            addToCart(product)
                            // After a confirmed add, the whole list rebinds so every cell shows
                            // the new quantity.
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    })
                } else {
                    addToCart(product)
                }
            }

            // The decrement is handed entirely to the parent, with both event names, the tracking
            // strings, false, an empty string and the client key. No local quantity changes here.
            override fun onProductDecrement(product: CategoryDataProduct) {
                parentCallbacks?.onAddToCartRequested(product.objectId, getEventName(false), getEventName(true), getTrackingSource(), getTrackingCampaign(), false, "", getClientKey())
            }

            // The dialog cannot be cancelled, so the user has to press the button, which only
            // writes a log line. Its message is a fixed English string and is not passed through
            // translate.
            override fun onRefresh() {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("").setMessage("You can change quantity from cart!").setCancelable(false).setPositiveButton(baseApplication.translate("ok"), { dialog, which ->
                    Timber.tag("AbstractProducts").d("ok button clicked")
                })
                builder.show()
            }
        }

        // Handles actions from impulse product cells. Adds go through LegacyKotlinCode, and each
        // conversion is tracked.
        val impulseListener = object : ImpulseProductViewHolderListener {
            // Each bound impulse product that has an objectId is reported to the view model;
            // products without one are skipped.
            override fun onProductBound(product: CategoryDataProduct) {
                if (product.objectId != null) {
                    viewModel.addImpulseProduct(product.objectId!!)
                }
            }

            // After the add and refresh, a conversion event is tracked with "impulseCategory" as
            // both source and campaign and the product id as the object.
            override fun onAddToCartRequested(product: CategoryDataProduct) {
                LegacyKotlinCode.addProductAndRefreshCart(
                    requireContext(),
                    binding.recyclerView,
                    product,
                    getClientKey()
                )
                val str = product.objectId
                val str2 = "impulseCategory"
                baseApplication.trackEvent(
                    "impulseCategoryConv",
                    str2,
                    str2,
                    str
                )
            }

            override fun requestAgeConfirmation(ageConfirmationListener: AgeConfirmationListener) {
                // The host activity must be a BaseActivity; otherwise the cast throws a
                // ClassCastException.
                LegacyKotlinCode.showAgeConfirmationDialog(requireActivity() as BaseActivity, ageConfirmationListener)
            }

            // Uses the activity's application object and clears registered views. It then calls
            // addToCart with doAdd and the impulse flag both false.
            override fun onCustomOptionsRequested(product: CategoryDataProduct?) {
                val baseApplication = requireActivity().application as BaseApplication
                baseApplication.setProductViews(null, null, null, product)
                baseApplication.addToCart(product, requireActivity(), false, false, getClientKey())
            }

            // Follows the same FLAG_SECURE and URL-choice steps as onProductClick, so the image
            // viewer behaves the same for impulse cells.
            override fun onProductLongClick(product: CategoryDataProduct) {
                val loginRepository = LoginRepository(baseApplication)
                val enableScreenShots = loginRepository.isPreferenceEnabled("enableScreenShots")
                if (!enableScreenShots) {
                    baseApplication.currentActivity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                }

                val imageUrls: List<String>?
                if (product.originalUrl.orEmpty().isNotEmpty()) {
                    imageUrls = listOf(product.originalUrl!!)
                } else {
                    if (product.imageUrl.orEmpty().isNotEmpty()) {
                        imageUrls = listOf(product.imageUrl!!)
                    } else {
                        imageUrls = null
                    }
                }
                if (imageUrls != null) {
                    val builder = ImageViewer.Builder(
                        requireContext(), imageUrls
                    )

                    builder.hideStatusBar(false)
                    builder.setBackgroundColorRes(R.color.white)
                    builder.setStartPosition(0)

                    builder.show()
                }
                return
            }
        }

        val bannerViewHolderListener = object : BannerViewHolderListener {
            override fun onBannerTapped(banner: Banner) {
                // Taps are ignored while bannerClickable is false. It becomes true again only when
                // the helper calls onBannerClick, so the banner stays blocked until that callback
                // arrives.
                if (bannerClickable) {
                    bannerClickable = false
                    LegacyKotlinCode.handleBannerClick(requireContext(), banner,
                        object : OnBannerClickListener {
                            override fun onBannerClick() {
                                bannerClickable = true
                            }
                        },
                        this@AbstractProductsFragment,
                        getClientKey()
                    )
                }
            }

            // The event name is the given type, with empty source and campaign and the banner's
            // id.
            override fun onBannerEvent(banner: Banner, type: String) {
                baseApplication.trackEvent(
                    type, "",
                    "", banner.objectId
                )
            }
        }

        // The keyboard is hidden first. Then other shops are loaded, relative to the current shop
        // and the flower order, and shown for the tapped button.
        val multiSearchListener = object : MultiSearchViewHolderListener {
            override fun onSuggestClick(button: Button) {
                this@AbstractProductsFragment.hideFragmentKeyboard()
                baseApplication.loadOtherShops(button, activity, baseApplication!!.getArgsShop(
                    true,
                    getClientKey()
                ), getFlowerOrder())
            }
        }

        // The adapter is attached before setupGridLayout, so the span lookup can read view types
        // from it. The offline-cart flag is read only once, here.
        binding.recyclerView.setAdapter(
            ProductsAdapter(
                viewModel.client,
                productViewHolderListener,
                impulseListener,
                bannerViewHolderListener,
                multiSearchListener,
                useOfflineCart()
            )
        )

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.let { it.setSupportsChangeAnimations(false) }

        // This order matters: setupScrollListener attaches pagination only if a GridLayoutManager
        // is already set, so calling it first would leave the list without loading more.
        setupGridLayout()
        setupScrollListener()

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. Null
        // lists are ignored, and each non-null list replaces the adapter contents.
        viewModel.items.observe(getViewLifecycleOwner(), Observer { items ->

            if (items != null) {
                Timber.tag("AbstractProducts").d("Show " + items.size + " items")
                (binding.recyclerView.adapter as? ProductsAdapter)?.setItems(items)
            }
        })

        // Each status shows exactly one panel. Any status not matched here leaves the current
        // panel as it is.
        viewModel.status.observe(getViewLifecycleOwner(), Observer { status ->
            if (status != null) {
                when (status) {
                    APIStatus.LOADING -> showLoadingView()
                    APIStatus.LOADING_FAILED -> {
                        val errorMessage =
                            baseApplication.translate("internet_connection_error")
                        showErrorMessage(errorMessage)
                    }

                    APIStatus.LOADED -> showProductsView()
                    APIStatus.NO_PRODUCTS_AVAILABLE -> showEmptyCategory()
                    else -> {}
                }
            }
        })
        // Each non-null message opens an error dialog, and clearMessage is then called on the view
        // model.
        viewModel.message.observe(
            getViewLifecycleOwner(),
            Observer { message ->
                if (message != null) {
                    showErrorDialog(message)
                    viewModel.clearMessage()
                }
            }
        )

        Timber.tag("hello").d("Should use offline cart: " + useOfflineCart())
        return binding.root
    }

    /**
     * Subclasses override this. It is read when the adapter is built, so a different answer later
     * does not change the existing adapter.
     */
    open fun useOfflineCart(): Boolean {
        return false
    }

    /**
     * The column count comes from Utility for the current display. Items of view type 2 take one
     * column and every other type fills a whole row. With 3 columns, three type-2 items share a
     * row. Before an adapter is set, every position spans the full row.
     */
    private fun setupGridLayout() {
        val display: Display? = activity?.windowManager?.defaultDisplay
        val columnCount = Utility.getColumnCount(activity, display)
        val gridLayoutManager = GridLayoutManager(
            activity,
            columnCount
        )
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = binding.recyclerView.getAdapter()
                return if (adapter != null) {
                    val itemViewType = adapter.getItemViewType(position)
                    if (itemViewType != 2) columnCount else 1
                } else {
                    columnCount
                }
            }
        })
        binding.recyclerView.setLayoutManager(gridLayoutManager)
    }

    /**
     * On every scroll callback, however small, this passes the last visible position and the total
     * count to the view model, for example loadMoreIfNeeded(37, 40). The view model decides
     * whether to load and must cope with repeated calls.
     */
    private fun setupScrollListener() {
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.let { gridLayoutManager ->
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    viewModel.loadMoreIfNeeded(gridLayoutManager.findLastVisibleItemPosition(), gridLayoutManager.getItemCount())
                }
            })
        }
    }


    /**
     * Acts only on the custom-options request code with RESULT_OK, non-null data and both the
     * "uniqueID" and "customOptions" extras; every other case just falls through to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CUSTOM_OPTIONS_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val productUniqueID = data.getStringExtra("uniqueID")
            if (productUniqueID != null) {
                val productWithOptionsString = data.getStringExtra("customOptions")
                if (productWithOptionsString != null) {
                    try {
                        // The product is found by the id that was sent out as "uniqueID". If the
                        // view model no longer has it, the result is dropped.
                        val categoryDataProduct = viewModel.findProduct(productUniqueID)
                        if (categoryDataProduct != null) {
                            // A Gson round trip makes a separate copy, so setting customOptions
                            // does not change the instance held in the list.
                            val productJSON = Gson().toJson(categoryDataProduct)
                            val categoryDataProductCopy = Gson().fromJson(
                                productJSON,
                                CategoryDataProduct::class.java
                            )
                            val customOptions =
                                Gson().fromJson(productWithOptionsString, ProductCustomOptions::class.java)
                            if (customOptions != null) {
                                val list = customOptions.result
                                if (list != null) {
                                    // The returned option list replaces the copy's options only
                                    // when it is non-null. The quantity also comes from the
                                    // returned object.
                                    categoryDataProductCopy.customOptions = list
                                }
                                viewModel.addProduct(
                                    categoryDataProductCopy,
                                    customOptions.quantity
                                )
                                this.onProductAddedToCart(categoryDataProductCopy)
                            }
                        }
                    } catch (exception: JsonSyntaxException) {
                        // malformed custom options are ignored
                    }
                }
            }
        }
        // Runs for every result, including ones handled above and ones dropped after a
        // JsonSyntaxException. Any other exception stops before reaching it.
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Tells the parent to close; does nothing if no parent is registered.
     */
    override fun onFinished() {
        parentCallbacks?.onCloseRequested()
    }
    /**
     * Implemented by whatever hosts the fragment; the fragment only calls it through
     * parentCallbacks.
     */
    interface ParentCallbacks {
        fun onCloseRequested()
        /**
         * onProductDecrement is the only caller here, and it passes false for i and an empty
         * string for source2.
         */
        fun onAddToCartRequested(productId: String?, productPrimaryEventName: String?, productSecondaryEventName: String?, source: String?, campaign: String?, i: Boolean, source2: String?, clientKey: Long)
        fun initAbstractToolbar(header: String, oclosable: Boolean = false)
    }

    // region Lifecycle

    override fun onResume() {
        super.onResume()
        // Forces every cell to rebind each time the fragment resumes.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    // endregion

    private fun showLoadingView() {
        // Four panels share the screen: secondFrame for loading, textView for errors, linearLayout
        // for empty and recyclerView for products. Each show method leaves exactly one of them
        // visible. INVISIBLE keeps the hidden panels' layout space.
        binding.recyclerView.setVisibility(View.INVISIBLE)
        binding.textView.setVisibility(View.INVISIBLE)
        binding.linearLayout.setVisibility(View.INVISIBLE)
        binding.secondFrame.setVisibility(View.VISIBLE)
    }

    private fun showProductsView() {
        binding.secondFrame.setVisibility(View.INVISIBLE)
        binding.textView.setVisibility(View.INVISIBLE)
        binding.linearLayout.setVisibility(View.INVISIBLE)
        binding.recyclerView.setVisibility(View.VISIBLE)
    }

    private fun showErrorMessage(errorMessage: String) {
        binding.secondFrame.setVisibility(View.INVISIBLE)
        binding.recyclerView.setVisibility(View.INVISIBLE)
        binding.linearLayout.setVisibility(View.INVISIBLE)
        // The text is set before the view is shown, so the old message never appears.
        binding.textView.setText(errorMessage)
        binding.textView.setVisibility(View.VISIBLE)
    }

    /**
     * Open so subclasses can replace the empty-state look. It reads the application from the
     * context itself instead of the field.
     */
    open fun showEmptyCategory() {
        binding.secondFrame.setVisibility(View.INVISIBLE)
        binding.recyclerView.setVisibility(View.INVISIBLE)
        binding.textView.setVisibility(View.INVISIBLE)
        val baseApplication = requireContext().getApplicationContext() as BaseApplication
        val messageTranslation =
            baseApplication.translate("Empty_category")
        val categoryWordTranslation = baseApplication.translate("Category")
        // The "{{category}}" placeholder is replaced with the translated word. For example, "No
        // products in {{category}}" with "Category" gives "No products in Category".
        val finalText = messageTranslation.replace("{{category}}", categoryWordTranslation)
        binding.firstTextView.setText(finalText)
        binding.firstTextView.setVisibility(View.VISIBLE)
        binding.imageView.setImageDrawable(
            ContextCompat.getDrawable(
                baseApplication,
                R.drawable.ok1
            )
        )
        // Only the first text line and the image stay in the empty panel; the other two lines are
        // removed from the layout.
        binding.secondTextView.setVisibility(View.GONE)
        binding.thirdTextView.setVisibility(View.GONE)
        binding.linearLayout.setVisibility(View.VISIBLE)
    }

    companion object {
        /**
         * Only marks results from CustomOptionsActivityV2 so onActivityResult can pick them out.
         */
        private const val CUSTOM_OPTIONS_REQUEST_CODE = 1
    }
}
