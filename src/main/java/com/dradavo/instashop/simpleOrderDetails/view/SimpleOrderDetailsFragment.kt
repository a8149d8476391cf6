/*
 * Shows one order's products in a grid and lets the user start adding items to that order.
 * newInstance stores the canAddItems flag and the order's client in the arguments, and
 * onCreateView reads them back to build the adapter and the Add Items button. The view model is
 * shared with the host activity: its status LiveData switches the screen between loading, content
 * and error, and its dataItems LiveData fills the adapter. onResume asks it to reload every time
 * the fragment comes back into view. Tapping a product opens either a read-only options screen or
 * an image viewer, and Add Items first checks with the server, then finds the store and opens
 * MainActivity.
 */
package com.dradavo.instashop.simpleOrderDetails.view

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.GlobalCDTimer
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.databinding.FragmentSimpleOrderDetailsBinding
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.simpleOrderDetails.viewModel.SimpleOrderDetailsViewModel
import com.dradavo.instashop.utils.BaseUtils
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.Utility
import com.dradavo.instashop.viewholder.OrderItemProductViewHolderListener
import com.stfalcon.frescoimageviewer.ImageViewer

/**
 * Uses the app-wide BaseApplication for translations, dialogs, cart state and the current order
 * (adminOrderListORDER), which must be set before the add-items and options paths run.
 */
class SimpleOrderDetailsFragment : Fragment() {

    private lateinit var baseApplication: BaseApplication
    private lateinit var viewModel: SimpleOrderDetailsViewModel
    private lateinit var binding: FragmentSimpleOrderDetailsBinding

    /**
     * Blocks repeated taps on Add Items while a start request is pending; it is cleared 500 ms
     * after a success or failure response arrives.
     */
    private var addItemsInProgress = false

    companion object {
        /**
         * The argument keys here must match the ones read in onCreateView and setupAddItemsButton
         * exactly, or the reads fall back to null or false.
         */
        fun newInstance(canAddItems: Boolean, client: Client): SimpleOrderDetailsFragment {
            val fragment = SimpleOrderDetailsFragment()
            val args = Bundle()
            args.putBoolean("com.dradavo.instashop.simpleOrderDetails.ui.SimpleOrderDetailsActivity.canAddItems", canAddItems)
            args.putParcelable("com.dradavo.instashop.simpleOrderDetails.ui.SimpleOrderDetailsActivity.client", client)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast requires the application class to be BaseApplication, or a ClassCastException
        // is thrown when the view is built.
        baseApplication = requireContext().applicationContext as BaseApplication
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_order_details, container, false)
        // Scoped to requireActivity(), so this fragment shares the instance and its LiveData with
        // the host activity and outlives view recreation.
        viewModel = ViewModelProvider(requireActivity()).get(SimpleOrderDetailsViewModel::class.java)

        // If the client is missing, the adapter set below is null and the items observer has
        // nothing to fill.
        val client = arguments?.getParcelable<Client>("com.dradavo.instashop.simpleOrderDetails.ui.SimpleOrderDetailsActivity.client")

        // A product whose description has non-empty text opens the options screen; any other
        // product, such as one with a null description, opens its image instead.
        val orderItemProductViewHolderListener = object : OrderItemProductViewHolderListener {
            override fun onProductSelected(product: CategoryDataProduct) {
                if (product.productDescription != null && product.productDescription.toString().isNotEmpty()) {
                    openProductOptions(product)
                } else {
                    showProductImages(product)
                }
                super.onProductSelected(product)
            }
        }

        val columnCount = Utility.getColumnCount(activity, activity?.windowManager?.defaultDisplay)
        val orderDetailsLayoutManager = GridLayoutManager(activity, columnCount)
        // Items of view type 2 take a single column, all others the full row
        orderDetailsLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // While no adapter is attached, getItemViewType is never reached, the comparison with
            // 2 fails and every position spans the full row.
            override fun getSpanSize(position: Int): Int {
                return if (binding.itemsRecyclerView.adapter?.getItemViewType(position) == 2) 1 else columnCount
            }
        }
        binding.itemsRecyclerView.layoutManager = orderDetailsLayoutManager
        binding.itemsRecyclerView.adapter = client?.let { SimpleOrderDetailsAdapter(it, orderItemProductViewHolderListener) }

        // Null lists are skipped, and the type check means nothing is set when the adapter is
        // null.
        viewModel.dataItems.observe(viewLifecycleOwner) { items ->
            if (items != null) {
                val adapter = binding.itemsRecyclerView.adapter
                val simpleAdapter = if (adapter is SimpleOrderDetailsAdapter) adapter else null
                simpleAdapter?.setItems(items)
            }
        }

        // LOADING_FAILED and NO_PRODUCTS_FOUND both use showError, with different translated text;
        // any other status leaves the current views as they are.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            if (status != null) when (status) {
                SimpleOrderDetailsViewModel.APIStatus.LOADING -> showLoading()
                SimpleOrderDetailsViewModel.APIStatus.LOADING_FAILED -> {
                    showError(baseApplication.getTransForThisKey("internet_connection_error"))
                }
                SimpleOrderDetailsViewModel.APIStatus.LOADED -> showContent()
                SimpleOrderDetailsViewModel.APIStatus.NO_PRODUCTS_FOUND -> showError(
                    baseApplication.getTransForThisKey("no_results")
                )
                else -> {}
            }
        }

        setupAddItemsButton()

        return binding.root
    }

    /**
     * Reloads on every resume, so the list is fetched again after returning from MainActivity or
     * the options screen.
     */
    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "order_details")
        viewModel.reloadOrderDetails()
    }

    /**
     * A canAddItems value of false, including when the key is absent from non-null arguments,
     * gives the gray style and returns before any click listener is attached. When the arguments
     * are null, the button stays enabled.
     */
    private fun setupAddItemsButton() {
        binding.addItemsButton.text = baseApplication.getTransForThisKey("add_items_btnTitle")
        val canAddItems = arguments?.getBoolean("com.dradavo.instashop.simpleOrderDetails.ui.SimpleOrderDetailsActivity.canAddItems")
        if (canAddItems != null && !canAddItems) {
            styleAddItemsButton()
            return
        }

        activity?.let { activity ->
            try {
                val color = ContextCompat.getColor(activity, R.color.app_background_white)
                // mutate() keeps the tint from reaching other views that share this drawable's
                // state.
                val unwrappedDrawable = binding.addItemsButton.background.mutate()
                unwrappedDrawable.setTint(color)
                binding.addItemsButton.background = unwrappedDrawable

                // A null config makes !! throw, and an invalid colour string makes parseColor
                // throw; both are swallowed by the catch, leaving the tint applied but the default
                // text colour. The config value is expected without '#', e.g. "FF0000" becomes
                // "#FF0000".
                val config = LoginRepository(baseApplication).loadConfig()!!
                binding.addItemsButton.setTextColor(Color.parseColor("#" + config.getAddButtonTextColour()))
            } catch (e: Exception) {
            }
        }

        binding.addItemsButton.setOnClickListener { startAddItems() }
    }

    /**
     * Gives the disabled look: light gray tint, black text and no elevation.
     */
    private fun styleAddItemsButton() {
        activity?.let { activity ->
            binding.addItemsButton.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.light_gray
                    )
                )
            )
            binding.addItemsButton.setTextColor(ContextCompat.getColor(activity, R.color.black))
            binding.addItemsButton.isClickable = true
            binding.addItemsButton.elevation = 0f
        }
    }

    /**
     * Asks the server whether items can be added to the current order; on success it stores the
     * timer values and opens the shop, otherwise it shows the server's message.
     */
    private fun startAddItems() {
        if (addItemsInProgress) return
        addItemsInProgress = true

        baseApplication.showLoadingDialog(requireActivity(), true)

        val orderRepository = OrdersRepository(baseApplication)
        // The !! throws if no order has been selected in BaseApplication before the button is
        // tapped.
        val currentOrder = baseApplication.adminOrderListORDER!!

        orderRepository.getStartAddItemsToOrder("OrderStatusV3Activity", currentOrder.objectId) {
            when (it) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    // The flag is released only after a short delay, so a tap that lands right
                    // after the response doesn't start a second request.
                    Handler().postDelayed({ addItemsInProgress = false }, 500)
                    baseApplication.resetPendingState()
                    baseApplication.showError(it.message, requireContext())
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    Handler().postDelayed({ addItemsInProgress = false }, 500)
                    GlobalCDTimer.balloonText = baseApplication.getTransForThisKey("extra_items_timer_tip")
                    BaseUtils.incrementAddItemsCount(requireContext())
                    baseApplication.resetPendingState()

                    val canAddItemsResults = it.data?.result

                    // canAdd is read with !!, so a missing result or canAdd field throws inside
                    // the callback.
                    if (canAddItemsResults?.canAdd!!) {
                        // until is stored first, then replaced when secs is positive; e.g. with
                        // now at 1000 s and secs 300, the stored key becomes 1300.
                        baseApplication.setClientKey(canAddItemsResults?.until!!)

                        if (canAddItemsResults?.secs != null && canAddItemsResults?.secs!! > 0) {
                            baseApplication.setClientKey((System.currentTimeMillis() / 1000) + canAddItemsResults?.secs!!)
                        }

                        // Stores itemsRemaining from the server response through setCustomCount.
                        baseApplication.setCustomCount(canAddItemsResults?.itemsRemaining)
                        openShop(baseApplication.adminOrderListORDER!!.client)
                    } else {
                        // When adding isn't allowed, the server's msg is shown in a dialog titled
                        // with the "oops" translation.
                        val sweetAlertDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.NORMAL_TYPE)
                        sweetAlertDialog.setContentText(canAddItemsResults?.msg)
                        sweetAlertDialog.setTitleText(baseApplication.getTransForThisKey("oops"))
                        sweetAlertDialog.setConfirmText(baseApplication.getTransForThisKey("Ok"))
                        sweetAlertDialog.show()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Looks up the order's store near the order's delivery location and, if it is found, makes it
     * the current store and opens MainActivity in add-items mode.
     */
    private fun openShop(client: Client) {
        val canAddItemsToOrder = baseApplication.adminOrderListORDER!!
        val superStoreAndMarketPlaceRepository = SuperStoreAndMarketPlaceRepository(baseApplication)
        val currentLocation = Location()
        currentLocation.latitude = canAddItemsToOrder.deliveryDetailsLocation?.latitude
        currentLocation.longitude = canAddItemsToOrder.deliveryDetailsLocation?.longitude
        val filteredStoreIds = ArrayList<String>()
        val clientObjectId = client.objectId
        // A null client id leaves the filter list empty.
        if (clientObjectId != null) {
            filteredStoreIds.add(clientObjectId)
        }
        superStoreAndMarketPlaceRepository.getFastClients(
            null, null, null, "OrderDetailsFragment", 1000, 0,
            filteredStoreIds, currentLocation
        ) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val arrayList = result.data?.result?.clients
                    // A null client list makes !! throw; the code goes on only when at least one
                    // store came back, and it always uses the first one.
                    if (arrayList?.size!! > 0) {
                        // This millisecond timestamp is passed both to setCurrentClient and to the
                        // intent, so both sides hold the same key.
                        val clientKey = System.currentTimeMillis()
                        // The cart is emptied with REMOVE_ALL for the found store before that
                        // store becomes the current client.
                        baseApplication.addToCart(
                            null, ModifyCartEvent.Action.REMOVE_ALL, null,
                            false, result.data.result?.clients!![0], false
                        )
                        baseApplication.setCurrentClient(
                            result.data?.result?.clients!![0],
                            clientKey
                        )

                        val intent = Intent().apply {
                            setClass(requireActivity(), MainActivity::class.java)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("fromAddItems", true)
                            putExtra(
                                "currentOrderId",
                                canAddItemsToOrder.objectId
                            )
                            // The order's existing items travel as a Gson JSON string, alongside
                            // the order id.
                            putExtra(
                                "addItemsOrder",
                                Gson().toJson(canAddItemsToOrder.items)
                            )
                            putExtra("com.dradavo.instashop.clientKey", clientKey)
                        }

                        startActivity(intent)
                    }
                }
                is CategoriesRepository.NetworkResource.Failure -> {}
                else -> {}
            }
        }
    }

    /**
     * Opens the product's image full-screen in the Fresco image viewer.
     */
    private fun showProductImages(product: CategoryDataProduct) {
        val loginRepository = LoginRepository(baseApplication)
        // Blocks screenshots unless the config allows them
        if (!loginRepository.isPreferenceEnabled("enableScreenShots")) {
            // FLAG_SECURE is set on the current activity's window, and this method never clears
            // it.
            baseApplication.getCurrentActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        val imageList = product.originalUrl
        // originalUrl is preferred; imageUrl is used when originalUrl is null or empty. If both
        // are null or empty, no viewer opens.
        val images: List<String>? = if (imageList != null && imageList.isNotEmpty()) {
            listOf(imageList)
        } else {
            val imageUrl = product.imageUrl
            if (imageUrl != null && imageUrl.isNotEmpty()) listOf(imageUrl) else null
        }

        if (images != null) {
            // The list holds at most one URL, so the start position is 0.
            val builder = ImageViewer.Builder(requireContext(), images)
            builder.hideStatusBar(false)
            builder.setBackgroundColorRes(R.color.app_fill_color)
            builder.setStartPosition(0)
            builder.show()
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layout size stable while views swap in the three state
     * helpers below.
     */
    private fun showLoading() {
        binding.itemsRecyclerView.visibility = View.INVISIBLE
        binding.messageText.visibility = View.INVISIBLE
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    private fun showContent() {
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.messageText.visibility = View.INVISIBLE
        binding.itemsRecyclerView.visibility = View.VISIBLE
    }

    private fun showError(message: String) {
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.itemsRecyclerView.visibility = View.INVISIBLE

        binding.messageText.text = message
        binding.messageText.visibility = View.VISIBLE
    }

    /**
     * Opens CustomOptionsActivityV2 in read-only mode for a product from the order, passing its
     * price, currency, options and title as extras.
     */
    private fun openProductOptions(product: CategoryDataProduct) {
        baseApplication.setProductViews(null, null, null, product)
        val productOptionsIntent = Intent(requireContext(), CustomOptionsActivityV2::class.java)

        // The price is taken for the order's own store, identified by the client objectId.
        val price = product.getRetailPriceNew(baseApplication.adminOrderListORDER.client.objectId)
        productOptionsIntent.putExtra("price", price)
        productOptionsIntent.putExtra("pId", product.objectId)

        // If no generic data is loaded, the currency extra is null.
        val currency = LoginRepository(baseApplication).loadGenericData()
        productOptionsIntent.putExtra("currency", currency?.currencyCode)

        // These three extras together mark a read-only view opened from an order, with a quantity
        // of 0.
        productOptionsIntent.putExtra("comingFromOrderHistory", true)
        productOptionsIntent.putExtra("pQuantity", 0)
        productOptionsIntent.putExtra("readOnly", true)

        // The product's custom options are wrapped in ProductCustomOptions and sent as a JSON
        // string.
        val productCustomOptions = ProductCustomOptions()
        productCustomOptions.result = product.customOptions
        productOptionsIntent.putExtra("customOptions", Gson().toJson(productCustomOptions))

        // The title is the localized title for the current display language when it exists and has
        // a string value, else product.title, else an empty string.
        var productTitle = product.title ?: ""
        val localizedTitles = product.localizedTitle
        if (localizedTitles != null) {
            val localizedTitle = localizedTitles.get(baseApplication.getDisplayLanguage())
            if (localizedTitle != null) {
                val asString = localizedTitle.asString
                if (asString != null) {
                    productTitle = asString
                }
            }
        }

        productOptionsIntent.putExtra("currentClientId", baseApplication.adminOrderListORDER.client.objectId)
        productOptionsIntent.putExtra("pTitle", productTitle)
        productOptionsIntent.putExtra("uniqueID", "")
        startActivity(productOptionsIntent)
    }
}
