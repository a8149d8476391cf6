/*
 * Shows a shop-specific deep link for one product: the client key, product id and filter types
 * arrive in the launching intent, and the view model loads the data. The view model publishes
 * LiveData values that this screen turns into one of three views: the requested product card, a
 * grid of alternative products, or a list of shops. Tapping a shop empties that shop's cart, adds
 * the product and may ask for age confirmation before opening MainActivity. Tapping an alternative
 * product opens another copy of this screen for that product. Custom options open in a read-only
 * screen, and its result is added to an offline cart.
 */
package com.dradavo.instashop.deepLink

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.BaseSlideUpActivity
import com.dradavo.instashop.R
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.adapters.ClientsAdapter
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.databinding.MarketPlaceDeepLinkV2Binding
import com.dradavo.instashop.deepLink.viewModel.APIStatus
import com.dradavo.instashop.deepLink.viewModel.DeepLinkShopsMarketPlaceViewModel
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.subCategories.view.DataItem
import com.dradavo.instashop.subCategories.view.ProductsAdapter
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.OfflineCart
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ClientViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.viewholder.MultiSearchViewHolderListener
import com.dradavo.instashop.viewholder.ProductViewHolderListener
import com.stfalcon.frescoimageviewer.ImageViewer
import org.json.JSONException
import timber.log.Timber
import kotlin.math.floor

/**
 * Acts as the listener for all four adapter view-holder interfaces; most callbacks are empty or
 * just call the interface's default through super.
 */
class DeepLinkShopsMarketPlaceV2 : BaseSlideUpActivity(), ProductViewHolderListener,
    ImpulseProductViewHolderListener, BannerViewHolderListener,
    MultiSearchViewHolderListener, ClientViewHolderListener {

    private lateinit var viewModel: DeepLinkShopsMarketPlaceViewModel
    private lateinit var binding: MarketPlaceDeepLinkV2Binding
    private lateinit var app: BaseApplication

    /**
     * Set when a shop is tapped and cleared 1000 ms later, so repeated taps within that second are
     * ignored.
     */
    private var addInProgress = false
    /**
     * A value of -1 means no key was passed; the key is also copied into every intent this screen
     * starts.
     */
    private var clientKey: Long = -1L
    /**
     * Assigned in onCreate only after getArgsShop has returned non-null for clientKey, and before
     * the adapters that need it are built.
     */
    private lateinit var shopClient: Client
    /**
     * Both adapters stay null until setupRecyclerViews runs, so the observers call them with ?. .
     */
    private var productsAdapter: ProductsAdapter? = null
    private var clientsAdapter: ClientsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = application as BaseApplication

        val intent = intent
        // getLongExtra gives -1 when the extra is absent, and the elvis gives -1 when there is no
        // intent.
        clientKey = intent?.getLongExtra("com.dradavo.instashop.clientKey", -1L)
            ?: -1L

        // Returning right after finish() skips binding and observers, so nothing below runs for an
        // unknown shop.
        if (clientKey < 0 || app.getArgsShop(true, clientKey) == null) {
            finish() // no client exists
            return
        }

        // get client
        shopClient = app.getArgsShop(true, clientKey)

        viewModel = ViewModelProvider(this)[DeepLinkShopsMarketPlaceViewModel::class.java]
        binding =
            DataBindingUtil.setContentView(this, R.layout.market_place_deep_link_v2)

        // get parameters and set the at view model
        viewModel.searchQuery = intent.getStringExtra("productId")
        viewModel.filters = intent.getStringArrayExtra("typesArray")?.toList()

        // initiate the API calls via view model
        viewModel.loadData()

        setupRecyclerViews()
        observeViewModel()

        app.saveGlobalData(null)
    }

    private fun setupRecyclerViews() {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        // as many product cards per row as fit the screen width, at least two
        val spanCount =
            floor((width / resources.getDimension(R.dimen.product_card_3_width)).toDouble())
                .toInt().let {
                    if (it == 0) 2 else it
                }

        val gridLayoutManager = GridLayoutManager(this, spanCount)
        // The same activity is passed for each listener parameter the adapter takes.
        productsAdapter = ProductsAdapter(
            shopClient, this, this, this, this
        )

        binding.secondaryList.apply {
            layoutManager = gridLayoutManager
            adapter = productsAdapter
            setHasFixedSize(true)
        }

        // Shops go into contentList as a vertical list, while products go into secondaryList as a
        // grid; the loaders below show only one of the two.
        clientsAdapter = ClientsAdapter(this)
        val listLayoutManager = LinearLayoutManager(this)
        binding.contentList.apply {
            layoutManager = listLayoutManager
            adapter = clientsAdapter
        }

        // The image view acts as the back control and simply closes this screen.
        binding.image.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun resetAddInProgress() {
        addInProgress = false
    }

    private fun observeViewModel() {
        // Each observer drives one part of the screen: apiStatus toggles the loading state,
        // categoryProduct fills the main card, categoryProducts fills the grid, clients fills the
        // shop list and suggestions shows an alert that closes the screen.
        viewModel.apiStatus.observe(this) { status ->
            onApiStatusChanged(status)

        }
        viewModel.categoryProduct.observe(this) { product: CategoryDataProduct? ->
            bindProduct(product)
        }

        viewModel.categoryProducts.observe(this) { productsList: List<CategoryDataProduct>? ->
            productsList?.let { onProductsLoaded(it) }
        }

        viewModel.clients.observe(this) { clientList: List<com.dradavo.instashop.adapters.DataItem.ClientItem>? ->
            clientList?.let {
                onShopsLoaded(it)
            }
        }

        viewModel.suggestions.observe(this) { messages: List<String>? ->
            messages?.let {
                showErrorAlert(it)

            }
        }
    }

    /**
     * Reached when alternatives are published, so the header switches to the not-available text
     * and the grid replaces the shop list.
     */
    private fun onProductsLoaded(productsList: List<CategoryDataProduct>) {

        try {
            // A failing translation only logs and keeps the old text; the lists are still filled
            // afterwards.
            binding.headerText.text = app.translate("dlp_product_not_available")
        } catch (e: Exception) {
            Timber.e("price text not found")
        }

        try {
            binding.actionText.text = app.translate("dlp_alternative_title")
        } catch (e: Exception) {
            Timber.e("view title not found")
        }


        // Each product is wrapped as a ProductItem, and the list order matches productsList.
        val items: MutableList<DataItem> = mutableListOf()
        for (category in productsList) {
            items.add(DataItem.ProductItem(category))
        }
        productsAdapter?.setItems(items)

        binding.actionText.visibility = View.VISIBLE
        binding.contentList.visibility = View.GONE
        binding.secondaryList.visibility = View.VISIBLE
    }


    /**
     * Hides the product grid and shows the shop list with a select-shop title; this is the reverse
     * of onProductsLoaded.
     */
    private fun onShopsLoaded(shopsList: List<com.dradavo.instashop.adapters.DataItem>) {
        binding.secondaryList.visibility = View.GONE
        try {
            binding.actionText.text = app.translate("dlp_select_shop")
        } catch (e: Exception) {
            Timber.e("view title not found")
        }
        binding.actionText.visibility = View.VISIBLE
        binding.contentList.visibility = View.VISIBLE
        clientsAdapter?.setItems(shopsList)
    }

    private fun showErrorAlert(messages: List<String>) {
        try {
            // The first string is used as the dialog title and the second as its content text; a
            // missing entry becomes "" and is still passed through translate.
            val message = messages.getOrNull(0) ?: ""
            val title = messages.getOrNull(1) ?: ""

            SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).apply {
                setContentText(app.translate(title))
                setTitleText(app.translate(message))
                setConfirmText(app.translate("Ok"))
                // Confirming the alert closes the screen, so a suggestions message always ends
                // this deep link once it is acknowledged.
                setConfirmClickListener { onErrorAlertOk(it) }
            }.show()
        } catch (e: Exception) {
            Timber.e("exception for sweet alert on error")
        }
    }

    private fun onErrorAlertOk(sweetAlertDialog: SweetAlertDialog) {
        finish()
    }

    /**
     * LOADING hides every content view; LOADING_FAILED shows an alert whose OK closes the screen;
     * any other status, including null, only hides the spinner and leaves the data observers to
     * show content.
     */
    private fun onApiStatusChanged(status: APIStatus?) {
        when (status) {
            APIStatus.LOADING -> {
                binding.productContainer.visibility = View.GONE
                binding.actionText.visibility = View.GONE
                binding.secondaryList.visibility = View.GONE
                binding.contentList.visibility = View.GONE
                binding.loadingIndicator.visibility = View.VISIBLE
            }
            APIStatus.LOADING_FAILED -> {
                binding.loadingIndicator.visibility = View.GONE
                try {
                    SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).apply {
                        // This path translates through BaseActivity.APP, while the rest of the
                        // class uses app.
                        setContentText(BaseActivity.APP.translate("error"))
                        setTitleText(BaseActivity.APP.translate("oops"))
                        setConfirmText(BaseActivity.APP.translate("ok"))
                        setConfirmClickListener { onLoadFailedAlertOk(it) }
                    }.show()
                } catch (e: Exception) {
                    Timber.e("exception for sweet alert on APIStatus.LOADING_FAILED")
                }
            }
            else -> {
                binding.loadingIndicator.visibility = View.GONE
            }
        }
    }

    private fun onLoadFailedAlertOk(sweetAlertDialog: SweetAlertDialog) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Screen view and trace are recorded each time the screen comes to the front, not only
        // when it is first created.
        EventManager.logScreenView(BaseActivity.APP, "clients_list")
        BaseActivity.APP.recordTrace(
            "DeepLinkShopsMarketPlaceV2", this, null
        )
    }


    /**
     * A null product is ignored, so productContainer stays hidden as the LOADING state left it.
     */
    private fun bindProduct(product: CategoryDataProduct?) {
        if (product != null) {
            binding.footerText.text = product.getLocalizedProductTitle(app)
            binding.subtitleText.text = getString(
                R.string.packaging_string,
                app.translate("dlp_packaging"),
                product.packagingString ?: ""
            )
            // Images are disk-cached as their source data, and the loading drawable is shown if
            // the load fails.
            val requestOptions =
                (RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .error(R.drawable.loading)
                        as RequestOptions).centerInside() as RequestOptions
            try {
                // Only JSONException is caught here; any other exception from Glide is not
                // handled.
                Glide.with(app).load(product.imageUrl).apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.icon1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // A long press either opens custom options or shows the full-size image;
            // onProductImageLongClick decides which.
            binding.icon1.setOnLongClickListener { onProductImageLongClick(product, it) }

            // The description is converted with toString before the empty check. When it is empty,
            // icon2 is hidden and no click listener is set on icon3.
            val description = product.productDescription?.toString()
            if (description.isNullOrEmpty()) {
                binding.icon2.visibility = View.GONE
            } else {
                binding.icon2.visibility = View.VISIBLE
                binding.icon3.setOnClickListener { onDescriptionClick(product, it) }
            }

            binding.productContainer.visibility = View.VISIBLE
        }
    }

    /**
     * When the product has a non-empty description, this opens custom options instead of the
     * viewer. It returns false in both cases, so the long click is never reported as consumed.
     */
    private fun onProductImageLongClick(item: CategoryDataProduct, view: View): Boolean {
        val description = item.productDescription?.toString()
        if (!description.isNullOrEmpty()) {
            openCustomOptions(item)
            return false
        }

        val loginRepository = LoginRepository(app)
        // block screenshots unless they are enabled
        if (!loginRepository.isPreferenceEnabled("enableScreenShots")) {
            // FLAG_SECURE is set on this activity's window and is not cleared again anywhere in
            // this class.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // originalUrl is preferred; imageUrl is used when originalUrl is null or empty, and no
        // viewer opens if both are.
        var url = item.originalUrl
        if (url.isNullOrEmpty()) {
            url = item.imageUrl
        }
        val urls = ArrayList<String?>()
        urls.add(url)
        val hierarchy = GenericDraweeHierarchyBuilder.newInstance(this.resources)
            .setFailureImage(R.drawable.ic_cross_white)
            .setProgressBarImage(R.drawable.loading)
            .setPlaceholderImage(R.drawable.loading)
        try {
            if (!url.isNullOrEmpty()) {
                ImageViewer.Builder(
                    this, urls
                ).hideStatusBar(false).setBackgroundColorRes(R.color.black).setStartPosition(0).setCustomDraweeHierarchyBuilder(hierarchy).show()
            }
        } catch (e: Exception) {
            //do nothing
        }
        return false
    }


    private fun onDescriptionClick(item: CategoryDataProduct, view: View) {
        openCustomOptions(item)
    }


    /**
     * The callbacks with empty bodies ignore their events on this screen.
     */
    override fun onAddToCartRequested(product: CategoryDataProduct) {
    }

    /**
     * Opens a new copy of this screen with the same client and filters and the tapped product as
     * the query, so this screen stays on the back stack beneath it.
     */
    override fun onProductImageClick(product: CategoryDataProduct, position: Int, view: ImageView) {
        val intent = Intent(this, DeepLinkShopsMarketPlaceV2::class.java).apply {
            putExtra("com.dradavo.instashop.clientKey", clientKey)
            putExtra("productId", product.objectId)
            putExtra("typesArray", viewModel.filters?.toTypedArray())
        }
        startActivity(intent)
    }

    override fun onProductAdded(product: CategoryDataProduct) {
    }

    override fun onProductRemoved(product: CategoryDataProduct) {
        // Calls through to the interface's default onProductRemoved instead of handling the event
        // here.
        super<ProductViewHolderListener>.onProductRemoved(product)
    }

    override fun onProductClick(product: CategoryDataProduct) {
        val loginRepository = LoginRepository(app)
        if (!loginRepository.isPreferenceEnabled("enableScreenShots")) {
            // Unlike the long-click path, this sets FLAG_SECURE on app.currentActivity's window,
            // which is not necessarily this activity.
            app.currentActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // Example: an empty originalUrl with imageUrl "x" gives listOf("x"); when both are null or
        // empty, list is null and nothing is shown.
        val list = product.originalUrl?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
            ?: product.imageUrl?.takeIf { it.isNotEmpty() }?.let { listOf(it) }

        if (list != null) {
            ImageViewer.Builder(this, list).hideStatusBar(false).setBackgroundColorRes(R.color.black).setStartPosition(0).show()
        }
    }

    override fun onProductLongClick(product: CategoryDataProduct) {
    }

    override fun onProductBound(product: CategoryDataProduct) {
    }

    override fun onProductFavoriteToggled(product: CategoryDataProduct, isFavorite: Boolean) {
    }

    override fun onProductIncrement(product: CategoryDataProduct) {
        super<ProductViewHolderListener>.onProductIncrement(product)
    }

    override fun onProductDecrement(product: CategoryDataProduct) {
    }

    override fun onRefresh() {
    }

    override fun onShowCustomOptions(
        product: CategoryDataProduct,
        productQuantityTextView: TextView,
        removeFromCartButton: ImageButton,
        withQuantity: Boolean,
        withRemove: Boolean
    ) {
        openCustomOptions(product)
    }

    override fun onBannerTapped(banner: Banner) {
    }

    override fun onBannerEvent(banner: Banner, eventType: String) {
    }

    override fun onSuggestClick(view: Button) {
    }

    /**
     * The product is first handed to app through setProductViews, then its details go into the
     * intent extras. Request code 1 ties the result to the first branch of onActivityResult.
     */
    private fun openCustomOptions(product: CategoryDataProduct?) {
        app.setProductViews(null, null, null, product)
        val intent = Intent(this, CustomOptionsActivityV2::class.java)
        // Price falls back in order: facebookPrice, then the retail price for this shop, then 0.0
        // when the product is null.
        intent.putExtra("price", product?.facebookPrice ?: product?.getRetailPriceNew(shopClient.objectId) ?: 0.0)
        intent.putExtra("pId", product?.objectId)
        val genericData = LoginRepository(app).loadGenericData()
        intent.putExtra("currency", genericData?.currencyCode)
        intent.putExtra("comingFromOrderHistory", false)
        // Quantity is sent as the string "1", and readOnly is true for the options screen.
        intent.putExtra("pQuantity", "1")
        intent.putExtra("readOnly", true)
        intent.putExtra("com.dradavo.instashop.clientKey", clientKey)
        // prefer the title in the display language when there is one
        var title = product?.title ?: ""
        // The localized title is only used when its object has a key for app.displayLanguage;
        // otherwise the plain title, or "", is kept.
        if (product?.localizedTitle?.has(app.displayLanguage) == true) {
            product?.localizedTitle?.get(app.displayLanguage)?.let { adjustedTitle ->
                title = adjustedTitle.toString()
            }
        }
        intent.putExtra("pTitle", title)
        intent.putExtra("uniqueID", product?.objectId)
        startActivityForResult(intent, 1)
    }

    override fun onProductInfoClick(item: CategoryDataProduct) {
        super<ProductViewHolderListener>.onProductInfoClick(item)
    }

    override fun onDataItemClick(item: com.dradavo.instashop.orderDetails.view.DataItem.ProductItem) {
        super<ProductViewHolderListener>.onDataItemClick(item)
    }

    override fun getProductCount(product: CategoryDataProduct): Int {
        return super<ProductViewHolderListener>.getProductCount(product)
    }

    override fun getProductQuantity(product: com.dradavo.instashop.orderDetails.view.DataItem.ProductItem): Int {
        return super<ProductViewHolderListener>.getProductQuantity(product)
    }

    override fun requestAgeConfirmation(ageConfirmationListener: AgeConfirmationListener) {
    }

    override fun onCustomOptionsRequested(product: CategoryDataProduct?) {
    }

    /**
     * Request 1 is the custom options screen, whose result is added to the offline cart. Requests
     * 990 and 546 pass RESULT_OK up to this screen's caller and close it. super is called for
     * every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val productId = data?.getStringExtra("uniqueID")
            val customOptions = data?.getStringExtra("customOptions")

            if (productId != null && customOptions != null) {
                try {
                    // Only the alternatives list in categoryProducts is searched by uniqueID; if
                    // no item matches, the result is dropped.
                    val product =
                        viewModel.categoryProducts.value?.firstOrNull { it.objectId == productId }
                    if (product != null) {
                        // A Gson round trip makes a separate object, so setting customOptions does
                        // not change the item held in the view model's list.
                        val productCopy =
                            Gson().fromJson(Gson().toJson(product), CategoryDataProduct::class.java)
                        val customOptionsObject =
                            Gson().fromJson(customOptions, ProductCustomOptions::class.java)

                        val customOptionsList = customOptionsObject?.result

                        // A parse that returns no result list adds nothing to the cart.
                        if (customOptionsList != null) {
                            productCopy.customOptions = customOptionsList
                            val offlineCart = OfflineCart()
                            offlineCart.addProduct(productCopy, customOptionsObject.quantity)
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    // malformed custom options are ignored
                }
            }
        } else if (requestCode == 990) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        } else if (requestCode == 546) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Adds quantity 1 to the given client's cart, using an empty id when the product is null. It
     * then broadcasts the action "ToActivity" with that client's new item count and total price.
     */
    fun addProductToCart(product: CategoryDataProduct?, client: Client) {
        KotlinUtils.addCartEntry(client.objectId, product?.objectId ?: "", 1, null, app)
        val intent = Intent()
        intent.action = "ToActivity"
        intent.putExtra(
            "ProductsNumber", app.getCartCount(client.objectId)
        )
        intent.putExtra(
            "ProductsPrice",
            CartRepository.getTotalPrice(client.objectId)
        )
        sendBroadcast(intent)
    }

    /**
     * Does nothing while the lock is set or before the main product has loaded. The toast appears
     * before the age check, so it shows even if age confirmation never completes.
     */
    override fun onClientClick(client: Client) {
        if (!addInProgress) {
            val product = viewModel.categoryProduct.value
            if (product != null) {
                addInProgress = true
                // The no-argument Handler posts to this thread's looper; the reset runs about 1000
                // ms later even if the screen has closed.
                Handler().postDelayed({ resetAddInProgress() },
                    1000L
                )
                Toast.makeText(
                    this, BaseActivity.APP.translate(
                        "dlp_product_added_to_cart"
                    ), Toast.LENGTH_LONG
                ).show()
                // This is called before MainActivity starts. When the age dialog is shown, the
                // cart is changed and MainActivity opened only once the user confirms it.
                checkAgeRestriction(product, client)
            }
        }
    }

    /**
     * Asks for confirmation only when the product is age restricted and the pref_key_user_over_18
     * flag is false. Otherwise it opens the shop immediately.
     */
    private fun checkAgeRestriction(product: CategoryDataProduct?, client: Client) {
        if (product?.ageRestricted == true) {
            val ageConfirmationAlreadyShown: Boolean = SharedPreferenceWrapper
                .getInstance(app)
                .getBoolean("pref_key_user_over_18")
            if (!ageConfirmationAlreadyShown) {
                LegacyKotlinCode.showAgeConfirmationDialog(
                    this, object : AgeConfirmationListener {
                        // Only onAgeConfirmed is overridden here, so the shop opens only after the
                        // user confirms their age.
                        override fun onAgeConfirmed() = openShopWithProduct(product, client)
                    })
            } else {
                openShopWithProduct(product, client)
            }
        } else {
            openShopWithProduct(product, client)
        }
    }

    private fun openShopWithProduct(product: CategoryDataProduct?, client: Client) {
        // The current time in milliseconds is the key passed both to setCurrentClient and as
        // MainActivity's clientKey extra, so it differs from the clientKey this screen received.
        val fieldName = System.currentTimeMillis()

        // REMOVE_ALL is sent for this client before addProductToCart, so the new product is added
        // after that shop's cart is emptied.
        BaseActivity.APP.addToCart(
            null, ModifyCartEvent.Action.REMOVE_ALL, null, false, client, false
        )
        addProductToCart(product, client)
        KotlinUtils.setIntroShown(BaseActivity.APP)
        BaseActivity.APP.setCurrentClient(client, fieldName)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("com.dradavo.instashop.clientKey", fieldName)
        // onActivityResult has no branch for request 1313, so that result only reaches super.
        startActivityForResult(intent, 1313)
    }
}
