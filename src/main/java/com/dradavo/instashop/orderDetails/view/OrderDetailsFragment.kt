/*
 * Shows the products of a past order in a grid and runs the reorder flow for it. An
 * activity-scoped OrderDetailsViewModel supplies the data, and LiveData observers turn it into
 * adapter contents, loading and message states, button visibility and one-shot navigation or
 * option-editing events. The reorder button chooses a path from the order type, looks up the
 * order's store through SuperStoreAndMarketPlaceRepository, and hands the first match to
 * applyClient, which makes that store and the order's delivery details current in BaseApplication.
 * Editing a product's options goes through CustomOptionsActivityV2, started for a result, and
 * onActivityResult passes the edited options back to the view model. The host should call
 * setParentCallbacks before the view is created, because every callback use is a safe call and is
 * skipped while it is unset.
 */
package com.dradavo.instashop.orderDetails.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.databinding.FragmentOrderDetailsBinding
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.orderDetails.viewModel.OrderDetailsViewModel
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.OfflineCart
import com.dradavo.instashop.utils.Utility
import com.dradavo.instashop.viewholder.ProductViewHolderListener
import com.stfalcon.frescoimageviewer.ImageViewer

class OrderDetailsFragment : Fragment() {

    /**
     * Assigned in onCreateView; the span lookup, observers and show helpers all read it, so none
     * of them may run before the view exists.
     */
    private lateinit var binding: FragmentOrderDetailsBinding
    private lateinit var viewModel: OrderDetailsViewModel
    /**
     * Optional host hooks. While this is null, screen-opened reporting, decrement tracking and the
     * cart lookup in applyClient do nothing.
     */
    private var parentCallbacks: ParentCallbacks? = null
    /**
     * Taken from the application context in onCreateView; onResume, the dialogs and the option
     * screen all depend on it having been set there first.
     */
    private lateinit var baseApplication: BaseApplication

    /**
     * Lets the fragment report navigation, fetch the host's cart string and track product events
     * without knowing what type the host is.
     */
    interface ParentCallbacks {
        fun navigateToScreen(screenName: String, isModal: Boolean)
        /**
         * The string returned here is parsed with OfflineCart.fromJson in applyClient; returning
         * null leaves the view model's cart as it is.
         */
        fun getCartId(): String?
        fun trackProductEvent(
            productId: String?,
            event: String?,
            actionType: String?,
            source: String?,
            category: String?,
            clearCart: Boolean,
            cartJson: String?,
            clientKey: Long
        )
    }

    companion object {
        /**
         * Request code that onActivityResult checks, so it only handles results that come back
         * from CustomOptionsActivityV2.
         */
        private const val CUSTOM_OPTIONS_ACTIVITY = 1

        /**
         * Puts the client key in the arguments under the same key that decrement tracking later
         * reads back with getLong.
         */
        fun newInstance(clientKey: Long): OrderDetailsFragment {
            val fragment = OrderDetailsFragment()
            val args = Bundle()
            args.putLong("com.dradavo.instashop.clientKey", clientKey)
            fragment.arguments = args
            return fragment
        }
    }

    fun setParentCallbacks(callbacks: ParentCallbacks) {
        this.parentCallbacks = callbacks
    }

    /**
     * Notify parent that this screen has been opened.
     */
    fun notifyParentScreenOpened() {
        // Reports the screen as "order_details" and not modal; onCreateView calls this once, as
        // its last step.
        parentCallbacks?.navigateToScreen("order_details", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast only succeeds when the app's Application class is BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_order_details, container, false
        )

        // Scoped to the activity, so the fragment shares this instance with anything else in the
        // same activity and keeps it across view recreation.
        viewModel = ViewModelProvider(requireActivity()).get(OrderDetailsViewModel::class.java)

        // The span lookup reads the adapter on every call, so setting the layout manager before
        // the adapter is attached is harmless.
        setupGridLayout()

        // Only the quantity, item-click, product-click and decrement callbacks do anything; every
        // other callback is an empty no-op.
        val listener = object : ProductViewHolderListener {
            override fun getProductQuantity(productDataItem: DataItem.ProductItem): Int {
                return viewModel.getItemQuantity(productDataItem)
            }

            override fun onDataItemClick(productDataItem: DataItem.ProductItem) {
                // A tap opens the options screen read-only, unlike the automatic opening from
                // firstProductItem, which allows editing.
                openCustomOptions(productDataItem, true)
            }

            override fun onProductClick(product: CategoryDataProduct) {
                val application = requireContext().applicationContext as BaseApplication
                // When the enableScreenShots preference is off, the current activity's window gets
                // flag value 8192 set before the image viewer opens.
                if (!LoginRepository(application).isPreferenceEnabled("enableScreenShots")) {
                    application.getCurrentActivity().window.setFlags(8192, 8192)
                }
                var list: List<CharSequence>? = null
                // Uses originalUrl when it is non-empty and otherwise falls back to imageUrl. For
                // example, originalUrl "" with imageUrl "a.jpg" shows "a.jpg". If both are null or
                // empty, list stays null and no viewer opens.
                var originalUrl = product.originalUrl

                if (originalUrl == null || originalUrl.length <= 0) {
                    originalUrl = product.originalUrl
                    if (originalUrl == null || originalUrl.length == 0)
                        originalUrl = product.imageUrl
                    if (originalUrl == null || originalUrl.length == 0) {
                        originalUrl = null
                    }
                    if (originalUrl != null)
                        list = listOf(originalUrl)
                } else
                    list = listOf(originalUrl)

                if (list != null) {
                    // Opens a single-image viewer at index 0 on a black background, with the
                    // status bar left visible.
                    val builder = ImageViewer.Builder<Any>(requireContext(), list)
                    builder.hideStatusBar(false)
                    builder.setBackgroundColorRes(R.color.black)
                    builder.setStartPosition(0)
                    builder.show()
                }
            }

            override fun onProductImageClick(product: CategoryDataProduct, position: Int, imageView: ImageView) {
            }

            override fun onProductDecrement(product: CategoryDataProduct) {
                // A decrement only reports a tracking event, with clearCart true and the current
                // offline cart as JSON; the fragment changes no quantity here. It needs the
                // fragment to have been built by newInstance, because the client key is read with
                // a non-null assertion.
                parentCallbacks?.let { callbacks ->
                    callbacks.trackProductEvent(
                        product.objectId,
                        "prod",
                        "catConv",
                        "",
                        product.category,
                        true,
                        viewModel.offlineCart?.toJson2(),
                        arguments?.getLong("com.dradavo.instashop.clientKey")!!
                    )
                }
            }

            override fun onShowCustomOptions(
                product: CategoryDataProduct,
                productQuantityTextView: TextView,
                removeFromCartButton: ImageButton,
                settings: Boolean,
                favorite: Boolean
            ) {}

            override fun onProductAdded(product: CategoryDataProduct) {
            }

            override fun onProductIncrement(product: CategoryDataProduct) {
            }

            override fun onProductInfoClick(product: CategoryDataProduct) {
            }

            override fun onProductFavoriteToggled(product: CategoryDataProduct, isFavorite: Boolean) {
            }

            override fun onRefresh() {
            }

            override fun requestAgeConfirmation(ageConfirmationListener: AgeConfirmationListener) {
            }
        }

        // Initialize the recycler view
        binding.recyclerView.adapter = OrderDetailsAdapter(viewModel.client, listener)
        // Each non-null list replaces the adapter's contents; null emissions are ignored.
        viewModel.items.observe(
            viewLifecycleOwner, Observer{ dataItems ->
                if (dataItems != null) {
                    val adapter = binding.recyclerView.adapter as? OrderDetailsAdapter
                    adapter?.submitList(dataItems)
                }
            }
        )

        // Go back to the home screen when the flag is set
        viewModel.emptyCartState.observe(
            viewLifecycleOwner, Observer { emptyState ->
                if (emptyState != null && emptyState) {
                    // Clearing the flag after navigating stops the event from firing again,
                    // because LiveData hands its last value to any observer that attaches later.
                    navigateToHome()
                    viewModel.clearEmptyCartState()
                }
            }
        )

        // Add observer for first product item updates
        viewModel.firstProductItem.observe(
            viewLifecycleOwner, Observer { productItem ->
                if (productItem != null) {
                    // Cleared after opening so the options screen opens once for this item and not
                    // again when the view is recreated.
                    openCustomOptions(productItem)
                    viewModel.clearFirstProductItem()
                }
            }
        )

        // Initialize the main button
        binding.button.setText(baseApplication.getTransForThisKey("orderHistory_reorder_btnTitle"))
        // The order of checks matters. A stored reorder error shows only an error dialog. A
        // "flowershop" order shows an explanation and nothing else. A "nearby" order searches
        // around the selected location. Any other order may first ask the user to confirm a change
        // of delivery details.
        binding.button.setOnClickListener { v ->
            val errorMessage = baseApplication.getTransForThisKey("error")
            if (viewModel.getReorderError() != null) {
                showErrorDialog(errorMessage, viewModel.getReorderError())
            } else {
                // From this point orderHistoryItem must be non-null, or the assertion throws.
                if (viewModel.orderHistoryItem!!.getType() == "flowershop") {
                    val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setContentText(baseApplication.getTransForThisKey("reorder_flowers_products_issue"))
                        .setTitleText(baseApplication.getTransForThisKey("oops"))
                        .setConfirmText(baseApplication.getTransForThisKey("Ok"))

                    sweetAlertDialog.setCancelable(true)
                    sweetAlertDialog.show()
                } else if (viewModel.orderHistoryItem!!.getType().equals("nearby")) {
                    val superStoreAndMarketPlaceRepository =
                        SuperStoreAndMarketPlaceRepository(baseApplication)

                    // Nearby orders search around the app's currently selected location rather
                    // than the order's stored location, asking for up to 10 results for this
                    // order's client only.
                    val location = Location()
                    location.latitude = baseApplication.selectedLocation.latitude
                    location.longitude = baseApplication.selectedLocation.longitude
                    superStoreAndMarketPlaceRepository.getFastClients(
                        null,
                        null,
                        null,
                        "javaClass",
                        10,
                        0,
                        listOf<String>(viewModel.orderHistoryItem!!.client.objectId),
                        location
                    ) { result ->
                        when (result) {
                            is CategoriesRepository.NetworkResource.Success -> {
                                val stores = result.data?.result?.clients
                                if (stores != null && stores.size > 0) {
                                    // The first returned store is applied. An empty or missing
                                    // result shows a message with the client's name in place of
                                    // %client%.
                                    applyClient(stores.get(0))
                                } else {
                                    val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                        .setContentText(baseApplication.getTransForThisKey("reorder_near_by_location_issue")
                                            .replace("%client%", viewModel.orderHistoryItem!!.client.name))
                                        .setTitleText(baseApplication.getTransForThisKey("oops"))
                                        .setConfirmText(baseApplication.getTransForThisKey("Ok"))
                                    sweetAlertDialog.setCancelable(true)
                                    sweetAlertDialog.show()
                                }
                            }

                            is CategoriesRepository.NetworkResource.Failure -> {
                            }
                            else -> {
                            }
                        }
                    }
                } else {
                    // When a delivery detail is active and its object id differs from the order's,
                    // the search runs only from the dialog's confirm button; cancelling leaves
                    // everything unchanged, and the early return stops the direct search below.
                    if (baseApplication.currentDeliveryDetails != null) {
                        val ownerId = baseApplication.currentDeliveryDetails.getObjectId()
                        val deliveryDetails = viewModel.orderHistoryItem?.deliveryDetails
                        if (ownerId != deliveryDetails?.getObjectId()) {
                            val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                .setContentText(baseApplication.getTransForThisKey("orderHistory_changeClient_prompt_message").replace("%client%",viewModel.orderHistoryItem!!.client.name))
                                .setTitleText(baseApplication.getTransForThisKey("orderHistory_changeClient_prompt_title"))
                                .setCancelText(baseApplication.getTransForThisKey("Cancel"))
                                .setConfirmText(baseApplication.getTransForThisKey("Ok"))
                                .setConfirmClickListener { dialog ->
                                    dialog.dismiss()
                                    searchClientsForOrder()
                                }
                            sweetAlertDialog.setCancelable(true)
                            sweetAlertDialog.show()
                            return@setOnClickListener
                        }
                    }
                    // Reached when there are no current delivery details, or when their id matches
                    // the order's.
                    searchClientsForOrder()
                }
            }
        }

        // Observe the loading status
        viewModel.status.observe(viewLifecycleOwner, Observer { status ->
            if (status != null) {
                // Each status shows exactly one of the spinner, the message text or the grid; any
                // other status leaves the views unchanged.
                when (status) {
                    OrderDetailsViewModel.APIStatus.LOADING -> showLoading()
                    OrderDetailsViewModel.APIStatus.LOADING_FAILED -> {
                        showMessage(baseApplication.getTransForThisKey("internet_connection_error"))
                    }
                    OrderDetailsViewModel.APIStatus.LOADED -> showContent()
                    OrderDetailsViewModel.APIStatus.NO_PRODUCTS_FOUND -> {
                        showMessage(baseApplication.getTransForThisKey("no_results"))
                    }
                    else -> {
                    }
                }
            }
        })

        // Observe cart count to show/hide reorder button
        viewModel.cartCount.observe(
            viewLifecycleOwner, Observer { count ->
                if (count != null) {
                    // The reorder button shows only when count is above 0. For example, a count of
                    // 0 sets it to GONE, which also frees its layout space.
                    if (count > 0) {
                        binding.button.visibility = View.VISIBLE
                    } else {
                        binding.button.visibility = View.GONE
                    }
                }
            }
        )

        // Notify parent that screen is ready
        notifyParentScreenOpened()

        return binding.root
    }

    private fun setupGridLayout() {
        // The number of columns comes from Utility for this activity and display, and the same
        // value is the full-row span below.
        val columnCount = Utility.getColumnCount(activity, activity?.windowManager?.getDefaultDisplay())
        val gridLayoutManager = GridLayoutManager(activity, columnCount)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = binding.recyclerView.adapter
                val itemViewType = adapter?.getItemViewType(position)

                return if (itemViewType != null) {
                    // Items of view type 2 take one column; every other type, and any position
                    // while no adapter is attached, spans the full row. With 3 columns, for
                    // example, a type-2 item takes 1 span and anything else takes 3.
                    if (itemViewType == 2) 1 else columnCount
                } else {
                    columnCount
                }
            }
        })
        binding.recyclerView.setLayoutManager(gridLayoutManager)
    }

    /**
     * Sends the product's price, id, quantity, options and title to CustomOptionsActivityV2, and
     * also stores the product on baseApplication through setProductViews. When called without
     * readOnly the screen is editable.
     */
    private fun openCustomOptions(productDataItem: DataItem.ProductItem, readOnly: Boolean = false) {

        baseApplication.setProductViews(null,null, null,productDataItem.product)

        val intent = Intent(requireContext(), CustomOptionsActivityV2::class.java)

        // The price is looked up for the view model's client object id, so client must be non-null
        // here.
        intent.putExtra("price", productDataItem.product.getRetailPriceNew(viewModel.client!!.objectId))
        intent.putExtra("pId", productDataItem.product.objectId)
        val loadGenericData = LoginRepository(baseApplication).loadGenericData()
        intent.putExtra("currency", loadGenericData?.currencyCode)
        intent.putExtra("comingFromOrderHistory", true)
        // The current quantity goes as a string, for example "2".
        intent.putExtra("pQuantity", viewModel.getItemQuantity(productDataItem).toString())
        intent.putExtra("readOnly", readOnly)

        var customOptions = ProductCustomOptions()
        // The options are wrapped in ProductCustomOptions and serialised with Gson;
        // onActivityResult parses the returned JSON back into the same type.
        customOptions.setResult(productDataItem.product.customOptions)



        intent.putExtra("customOptions", Gson().toJson(customOptions))

        // Add product title for custom options
        var title = ""
        // Title priority: the localized title for the display language when it exists as a string,
        // then the plain title, then an empty string.
        if (productDataItem.product.title != null) {
            title = productDataItem.product.title!!
        }

        val localizedTitle = productDataItem.product.localizedTitle
        if (localizedTitle != null) {
            val element = localizedTitle.get(baseApplication.getDisplayLanguage())
            if (element != null) {
                val asString = element.getAsString()
                if (asString != null) {
                    title = asString
                }
            }
        }


        // The extra under the client-key name carries the view model's creationTime.
        intent.putExtra("com.dradavo.instashop.clientKey", viewModel.creationTime)
        intent.putExtra("pTitle", title)
        // The unique id comes back unchanged in the result so onActivityResult can find which item
        // to update.
        intent.putExtra("uniqueID", productDataItem.uniqueId)


        startActivityForResult(intent, CUSTOM_OPTIONS_ACTIVITY)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results that carry data are handled; a cancelled or empty result leaves
        // the items unchanged.
        if (requestCode == CUSTOM_OPTIONS_ACTIVITY && resultCode == Activity.RESULT_OK && data != null) {
            val uniqueID = data.getStringExtra("uniqueID")
            if (uniqueID != null) {
                val jsonCustomOptions = data.getStringExtra("customOptions")
                if (jsonCustomOptions != null) {
                    // Malformed JSON is caught and ignored, so the item keeps its previous
                    // options.
                    try {
                        val customOptions: ProductCustomOptions? = Gson().fromJson(
                            jsonCustomOptions,
                            ProductCustomOptions::class.java
                        )
                        if (customOptions != null) {
                            val customOptionsResult = customOptions.result
                            if (customOptionsResult != null) {
                                // Updates the item's options and quantity first and then
                                // recomputes the reorder state, so the state reflects the edit.
                                viewModel.updateItemOptions(uniqueID, customOptionsResult, customOptions.quantity)


                                viewModel.updateReorderState()
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                    }
                }
            }
        }
        // super runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Searches for the order's own client around the order's stored delivery location, asking for
     * up to 1000 results; if the client id is null, an empty id list is sent.
     */
    private fun searchClientsForOrder() {
        val superStoreAndMarketPlaceRepository = SuperStoreAndMarketPlaceRepository(baseApplication)

        val location = Location()
        location.latitude = viewModel.orderHistoryItem?.deliveryDetailsLocation?.latitude
        location.longitude = viewModel.orderHistoryItem?.deliveryDetailsLocation?.longitude
        val clients = mutableListOf<String>()
        viewModel.orderHistoryItem?.client?.objectId?.let { clients.add(it) }

        superStoreAndMarketPlaceRepository.getFastClients(
            null,
            null,
            null,
            "OrderDetailsFragment",
            1000,
            0,
            clients,
            location
        ) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val stores = result.data?.result?.clients

                    // The first store found is applied; when none is found, a
                    // "reorder_disabled_client" message names the client.
                    if (stores != null && stores.size > 0) {
                        applyClient(stores.get(0))
                    } else {
                        // Any exception thrown while building or showing the dialog is caught and
                        // ignored.
                        try {
                            val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(baseApplication.getTransForThisKey("oops"))
                                .setContentText(baseApplication.getTransForThisKey("reorder_disabled_client").replace("%client%", viewModel.orderHistoryItem!!.client.name))
                                .setConfirmText(baseApplication.getTransForThisKey("Ok"))
                            sweetAlertDialog.show()
                        } catch (e: Exception) {
                        }
                    }
                }

                is CategoriesRepository.NetworkResource.Failure -> {
                    // A failed lookup only shows a generic error dialog, and the exception from
                    // showing it is printed.
                    try {
                        val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                            .setContentText(baseApplication.getTransForThisKey("error"))
                            .setTitleText(baseApplication.getTransForThisKey("oops"))
                            .setConfirmText(baseApplication.getTransForThisKey("ok"))
                        sweetAlertDialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                else -> {
                }
            }
        }
    }


    /**
     * Makes the given store the current client. It first restores the offline cart from the host's
     * JSON, when that parses to a cart, then records the client with the current time, copies the
     * order's delivery details into the app, and finally recomputes the reorder state.
     */
    private fun applyClient(client: Client) {
        parentCallbacks?.getCartId()?.let { info ->
            val cartById = OfflineCart.fromJson(info)
            if (cartById != null) {
                viewModel.offlineCart = cartById
            }
        }

        // The current time in milliseconds becomes the new client's creation time.
        val clientCreationTime = System.currentTimeMillis()
        baseApplication.setCurrentClient(client, clientCreationTime)

        if (viewModel.orderHistoryItem?.deliveryDetails != null) {
            // Increases the delivery details' selection count by one before saving them, for
            // example 4 becomes 5; a null count stays null.
            viewModel.orderHistoryItem?.deliveryDetails?.setSelections(viewModel.orderHistoryItem?.deliveryDetails?.selections?.plus(1))
            // The order's delivery details, location info and location are pushed to
            // BaseApplication, so later screens use this order's address.
            baseApplication.updateDeliveryDetails("singleOrderProductsFragment.In", viewModel.orderHistoryItem?.deliveryDetails, true)
            baseApplication.setLocationInfo(viewModel.orderHistoryItem?.deliveryDetails?.locationInfo)
            baseApplication.setSelectedLocation(viewModel.orderHistoryItem?.deliveryDetails?.location)
            baseApplication.updateDeliveryLocation(viewModel.orderHistoryItem?.deliveryDetails)

        }

        // Update reorder state for the new client context
        viewModel.updateReorderState()
    }


    // Helper methods for UI state management
    private fun showContent() {
        // Each of the three display helpers makes exactly one of the spinner, the message text and
        // the grid visible.
        binding.loadingIndicator.setVisibility(View.INVISIBLE)
        binding.textView.setVisibility(View.INVISIBLE)
        binding.recyclerView.setVisibility(View.VISIBLE)
    }

    private fun showLoading() {

        binding.recyclerView.setVisibility(View.INVISIBLE)
        binding.textView.setVisibility(View.INVISIBLE)
        binding.loadingIndicator.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the text and hides the spinner and the grid; a null message is passed to setText
     * unchanged.
     */
    private fun showMessage(message: String?) {

        binding.loadingIndicator.setVisibility(View.INVISIBLE)
        binding.recyclerView.setVisibility(View.INVISIBLE)
        binding.textView.setText(message)
        binding.textView.setVisibility(View.VISIBLE)
    }

    /**
     * Clears the task and restarts it at TabBarActivity, then starts MainActivity on top with the
     * view model's creationTime as the client key, and finishes this activity.
     */
    private fun navigateToHome() {
        val intent = Intent()
        intent.setClass(requireContext(), TabBarActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)

        val mainIntent = Intent()
        mainIntent.setClass(requireContext(), MainActivity::class.java)
        mainIntent.putExtra("com.dradavo.instashop.clientKey", viewModel.creationTime)
        startActivity(mainIntent)

        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view every time the fragment resumes, not only the first time.
        EventManager.logScreenView(baseApplication, "order_details")
    }

    /**
     * Shows msg as the title and details as the body, and closes the dialog when confirm is
     * pressed.
     */
    private fun showErrorDialog(msg: String?, details: String?) {
        val sweetAlertDialog = SweetAlertDialog(requireContext(), 3)
        sweetAlertDialog.progressHelper.setBarColor(Color.parseColor("#FFFC4959"))
        sweetAlertDialog
            .setContentText(details).setTitleText(msg).setConfirmText(baseApplication.getTransForThisKey("Ok"))
            .setConfirmClickListener { sweetAlertDialog.dismiss() }
        sweetAlertDialog.show()
    }
}
