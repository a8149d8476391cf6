/*
 * Shows a shopping cart: a vertical list of cart rows under a header, a horizontal strip of
 * suggested products, and delivery, discount and minimum-order widgets around them. onCreateView
 * builds a CartFragmentViewModel from the fragment arguments, wires row and button listeners, then
 * observes the view model's LiveData. Listeners change the cart through LegacyKotlinCode or
 * BaseApplication and then call refreshCart, which has the view model reload products and
 * recompute totals. Single-event LiveData values trigger navigation or a summary to the host, each
 * followed by its matching clear call. Activity results return through request codes or two result
 * launchers and feed back into the view model's order selection.
 */
package com.dradavo.instashop.cart.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.adapters.ImpulseProductsAdapter
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.handler.FunctionRepeater
import com.dradavo.instashop.cart.viewModel.CartFragmentViewModel
import com.dradavo.instashop.cart.viewModel.CartFragmentViewModelFactory
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.customSelections.view.CustomSelectionsActivity
import com.dradavo.instashop.databinding.FragmentCartBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.instapoints.customUI.AddCouponPopUpFragment
import com.dradavo.instashop.instapoints.view.DiscountsActivity
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.takeAway.chooseCar.ChooseCarActivity
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.KotlinUtils.setSingleClickListener
import com.dradavo.instashop.viewholder.CartHeaderViewHolderListener
import com.dradavo.instashop.viewholder.CartProductViewHolder
import com.dradavo.instashop.viewholder.CartProductViewHolderListener
import com.dradavo.instashop.viewholder.CartProductWithCustomOptionsViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.stfalcon.frescoimageviewer.ImageViewer

import timber.log.Timber

/**
 * Create it through newInstance so the client key and flower details are in its arguments. The
 * host must call setParentCallbacks to receive order summaries, toolbar titles and flower details.
 */
class CartFragment : Fragment() {
    /**
     * The three lateinit fields are assigned at the start of onCreateView; touching any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CartFragmentViewModel
    private lateinit var binding: FragmentCartBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * Stays null until setParentCallbacks is called; every use goes through ?. so events reaching
     * the host are silently dropped while it is unset.
     */
    private var parentCallbacks: ParentCallbacks? = null

    /**
     * registerForActivityResult must run before the fragment is created, which is why both
     * launchers are property initializers. launchFlowerDetails uses this one, and its result is
     * handled by onFlowerDetailsResult.
     */
    private val flowerDetailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onFlowerDetailsResult(result) }

    /**
     * Used by launchFlowerMap; an OK result selects an instant order in onInstantOrderResult.
     */
    private val instantOrderLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onInstantOrderResult(result) }

    /**
     * Reads viewModel and baseApplication, so it may only run after onCreateView has set them.
     */
    private fun setupImpulseProducts() {
        val listener = object : ImpulseProductViewHolderListener {
            override fun onProductBound(product: CategoryDataProduct) {
                // Each suggested product the adapter binds is recorded in the view model's impulse
                // basket.
                this@CartFragment.viewModel.addImpulseBasket(product)
            }

            override fun onAddToCartRequested(product: CategoryDataProduct) {
                // A missing client key is passed as -1.
                LegacyKotlinCode.addProductAndRefreshCart(
                    requireContext(),
                    binding.recyclerView,
                    product,
                    viewModel.getClientKey() ?: -1L
                )
                // false only reloads and recomputes; it does not continue a pending order.
                refreshCart(false)
                viewModel.trackImpulseConversion(product)
                viewModel.logCrossSellClick(product)
            }

            override fun requestAgeConfirmation(ageConfirmationListener: AgeConfirmationListener) {
                LegacyKotlinCode.showAgeConfirmationDialog(
                    requireContext(),
                    ageConfirmationListener
                )
            }

            override fun onCustomOptionsRequested(product: CategoryDataProduct?) {
                // Serialising to JSON and parsing back yields a separate instance, so what
                // BaseApplication receives is not the adapter's object. A null product becomes the
                // JSON "null", and Gson parses that back to null.
                val gson = Gson()
                val productCopy =
                    gson.fromJson(gson.toJson(product), CategoryDataProduct::class.java)
                baseApplication.setProductViews(null, null, null, productCopy)
                baseApplication.addToCart(
                    productCopy,
                    requireActivity(),
                    false,
                    false,
                    viewModel.getClientKey() ?: -1L
                )
                // Conversion tracking runs only for a non-null product, although addToCart above
                // is called either way.
                product?.let { viewModel.trackImpulseConversion(it) }

            }

            override fun onProductLongClick(product: CategoryDataProduct) {
                // Unless the enableScreenShots preference is on, FLAG_SECURE is set on the current
                // activity's window, which blocks screenshots. Nothing here clears the flag again.
                if (!LoginRepository(baseApplication).isPreferenceEnabled("enableScreenShots")) {
                    baseApplication.currentActivity.window.setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_SECURE,
                        android.view.WindowManager.LayoutParams.FLAG_SECURE
                    )
                }
                // The original URL is preferred, falling back to imageUrl. A product with neither
                // URL shows nothing, as in showProductImages.
                val urlList = if (!product.originalUrl.isNullOrEmpty()) {
                    listOf(product.originalUrl!!)
                } else {
                    // return leaves onProductLongClick only when imageUrl is null; an empty
                    // imageUrl still reaches the viewer.
                    listOf(product.imageUrl ?: return)
                }
                // The viewer always gets a single-image list and opens at index 0.
                ImageViewer.Builder(requireContext(), urlList)
                    .hideStatusBar(false)
                    .setBackgroundColorRes(R.color.tab_selected)
                    .setStartPosition(0)
                    .show()
            }

        }
        // The suggestion card stays hidden until the impulse-products observer receives a
        // non-empty list.
        binding.summaryCard.visibility = View.GONE
        binding.cartItemsRecycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.cartItemsRecycler.adapter = ImpulseProductsAdapter(
            listener, viewModel.getClient(), true
        )
    }


    /**
     * Despite the button's name, a tap only runs the view model's order-availability check.
     */
    private fun setupApplyDiscountButton() {
        binding.checkoutButton.setOnClickListener { onApplyDiscountClick() }
    }

    /**
     * Each label is a translated key. totalText gets the minutes label, which sits beside the
     * number that setItemCount writes into discountText.
     */
    private fun setupLabels() {
        binding.couponText.text = baseApplication.translate("suggested_products")
        binding.checkoutButton.text = baseApplication.translate("Apply_discount_btnTitle")
        binding.orderButton.text = baseApplication.translate("view_basket_continue_btnTitle")
        binding.totalText.text = baseApplication.translate("minutes_short")
    }

    /**
     * setSingleClickListener comes from KotlinUtils. When ordering is disabled, the tap asks for
     * an add-item availability check; otherwise it selects an instant order. In both cases the
     * follow-up arrives through the observers in observeViewModel.
     */
    private fun setupOrderButtons() {
        binding.orderButton.setSingleClickListener {
            Timber.tag("Button").d("Cart button")
            if (viewModel.isOrderingDisabled()) {
                viewModel.checkAddItemAvailability()
            } else {
                viewModel.selectOrderType(OrderType.TYPE_INSTANT)
            }
        }
    }

    /**
     * Builds three listeners: one for the header, one for plain product rows and one for rows with
     * custom options. All of them go to a single CartFragmentAdapter.
     */
    private fun setupRecyclerViews() {
        val headerListener = object : CartHeaderViewHolderListener {
            override fun onClear() {
                val cartProducts = viewModel.getCartProducts().value
                // The confirmation dialog appears only for a non-empty cart; for an empty or null
                // list the tap does nothing.
                if (!cartProducts.isNullOrEmpty()) {
                    AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setTitle(baseApplication.translate("Remove_all_title"))
                        .setMessage(baseApplication.translate("Remove_all_message"))
                        .setPositiveButton(baseApplication.translate("Remove_all_confirmationBtn")) { _, _ ->
                            viewModel.removeAllItems()
                            // If the reloaded cart is empty, refreshCart finishes the host
                            // activity, so confirming closes the cart screen.
                            refreshCart(false)
                        }.setNegativeButton(baseApplication.translate("Cancel")) { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }
            }
        }

        val productListener = object : CartProductViewHolderListener {
            override fun onProductClick(product: CategoryDataProduct) {
                Timber.tag("hello").d("Product tapped: ${product.objectId}")
            }

            override fun onPlusClick(product: CategoryDataProduct) {
                Timber.tag("hello").d("Increase quantity for ${product.objectId}")
                // One tap adds one unit through LegacyKotlinCode; the refresh then rebuilds the
                // list and the totals.
                LegacyKotlinCode.addProductToCart(requireContext(), product, viewModel.getClientKey() ?: -1L)
                refreshCart(false)
            }

            override fun onMinusClick(product: CategoryDataProduct) {
                Timber.tag("hello").d("Decrease quantity for ${product.objectId}")
                LegacyKotlinCode.removeProductFromCart(requireContext(), product, viewModel.getClientKey() ?: -1L)
                refreshCart(false)
            }

            override fun onProductLongClick(product: CategoryDataProduct) {
                Timber.tag("hello").d("Product long tapped: ${product.objectId}")
                // The choice runs in priority order. With custom options, the options screen opens
                // editable (readOnly false). With a non-empty description, it opens read-only.
                // Otherwise the image viewer is shown.
                if (product.hasCustomOptions == true) {
                    openCustomOptionsActivity(product, false)
                } else if (product.productDescription != null && product.productDescription.toString().isNotEmpty()) {
                    openCustomOptionsActivity(product, true)
                } else {
                    showProductImages(product)
                }
            }

            override fun onPlusLongClick(product: CategoryDataProduct) {
                Timber.tag("hello").d("onIncreaseQuantityButtonLongTapped")
                // While the button is held, increaseRepeater drives repeated additions; its action
                // is the lambda in increaseRepeater.
                increaseRepeater.start(product)
            }

            override fun onPlusRelease() {
                Timber.tag("hello").d("onStopInteractingWithIncreaseQuantityButton")
                // Stopping the repeater comes first so no further additions follow. The refresh is
                // posted to the main looper, so it runs after the current touch event has been
                // handled.
                increaseRepeater.stop()
                Handler(Looper.getMainLooper()).post {
                    refreshCart(false)
                }
            }

            override fun onMinusLongClick(product: CategoryDataProduct) {
                Timber.tag("hello").d("onDecreaseQuantityButtonLongTapped")
                decreaseRepeater.start(product)
            }

            override fun onMinusRelease() {
                Timber.tag("hello").d("onStopLongPressingDecreaseQuantityButton")
                decreaseRepeater.stop()
                Handler(Looper.getMainLooper()).post {
                    refreshCart(false)
                }
            }
        }

        val productListenerWithOptions = object : CartProductWithCustomOptionsViewHolderListener {
            override fun onProductClick(product: CategoryDataProduct) {
                Timber.tag("hello").d("Product tapped: ${product.objectId}")
                // A tap opens CustomSelectionsActivity only for products with hasCustomOptions;
                // for any other product it only logs.
                if (product.hasCustomOptions == true) {
                    val intent = Intent(requireContext(), CustomSelectionsActivity::class.java)
                    intent.putExtra("com.dradavo.instashop.clientKey", viewModel.getClientKey())
                    intent.putExtra(
                        "com.dradavo.instashop.CustomSelectionsActivity.selectedProductID",
                        product.objectId
                    )
                    startActivity(intent)
                }
            }

            override fun getPrice(product: CategoryDataProduct): Double {
                // Row prices come from the view model's per-product total rather than from the
                // product object.
                return viewModel.getProductTotal(product)
            }

            override fun onProductLongClick(product: CategoryDataProduct) {
                Timber.tag("hello").d("Product long tapped: ${product.objectId}")
                // Unlike the plain-row listener, this one never opens the options screen in
                // editable mode.
                if (product.productDescription != null && product.productDescription.toString().isNotEmpty()) {
                    openCustomOptionsActivity(product, true)
                } else {
                    showProductImages(product)
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // If the fragment is not attached to an activity, the adapter is null, and
        // updateCartItems' safe cast then skips every update.
        binding.recyclerView.adapter = activity?.let {
            CartFragmentAdapter(
                it, viewModel.getClient(), productListener, headerListener, productListenerWithOptions
            )
        }
    }

    /**
     * This hides deliveryLayout; setCouponMessage shows it again when a delivery message arrives.
     */
    private fun hideCouponBanner() {
        binding.deliveryLayout.visibility = View.GONE
    }

    /**
     * The lambda receives the product and a quantity step. The row text changes only when
     * addProductToCart reports success, and that Boolean is returned to FunctionRepeater. Example:
     * product.quantity 3 and step 1 give 4; a null quantity counts as 0.
     */
    private val increaseRepeater = FunctionRepeater(
        { product, quantity ->
            Timber.tag("hello")
                .d("Change the quantity for product ${product.objectId}! ${System.currentTimeMillis()}")
            // increase or decrease quantity
            val newQuantity = (product.quantity ?: 0) + quantity
            // requireContext is evaluated only when the lambda runs, not when this property is
            // initialised at construction.
            val canIncrease = LegacyKotlinCode.addProductToCart(requireContext(), product, viewModel.getClientKey() ?: -1L)
            if (canIncrease) {
                updateQuantity(product, newQuantity)
            }
            return@FunctionRepeater canIncrease
        },
        200L
    )

    /**
     * The decrement is allowed only while the result stays at 1 or more, so holding minus never
     * removes the last unit. Example: quantity 2 with step 1 gives 1 and proceeds; quantity 1
     * gives 0 and returns false without touching the cart.
     */
    private val decreaseRepeater = FunctionRepeater(
        { product, quantity ->
            Timber.tag("hello")
                .d("Change the quantity for product ${product.objectId}! ${System.currentTimeMillis()}")
            val newQuantity = (product.quantity ?: 0) - quantity
            if (newQuantity >= 1) {
                // increase or decrease quantity
                updateQuantity(product, newQuantity)
                // Unlike the increase path, the row text is updated before the removal call, and
                // the removal's result is not checked.
                LegacyKotlinCode.removeProductFromCart(requireContext(), product, viewModel.getClientKey() ?: -1L)

                return@FunctionRepeater true
            } else {
                return@FunctionRepeater false
            }
        },
        200L
    )


    /**
     * Updates only the visible row's text; the cart data itself changes through LegacyKotlinCode,
     * and the refresh posted on release brings the whole list in line.
     */
    private fun updateQuantity(product: CategoryDataProduct, quantity: Int) {
        // find position of product in the cart
        val pos = viewModel.indexOfProduct(product)?.let { it + 1 } // +1 because header is at 0
        pos?.let {
            // A row scrolled off screen has no view holder, so it is skipped; a product not in the
            // cart (a null index) is skipped as well.
            val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(it)
            if (viewHolder != null) {
                updateProductQuantity(viewHolder, quantity)
            }
        }
    }

    private fun updateProductQuantity(viewHolder: RecyclerView.ViewHolder, quantity: Int) {
        // Only CartProductViewHolder rows show a quantity here; any other holder type is ignored.
        when (viewHolder) {
            is CartProductViewHolder -> {
                viewHolder.setQuantityText(quantity)
            }
        }
    }

    /**
     * The order matters. baseApplication and viewModel are set first because every setup method
     * reads them. The hide/reset calls fix the initial state, and observers attach last, so the
     * first emissions find adapters already in place.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws ClassCastException if the application is not a BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cart, container, false)

        // A missing client key argument becomes -1. If the fragment has no arguments at all, both
        // the key and the flower order are passed as null.
        val factory = CartFragmentViewModelFactory(
            baseApplication,
            arguments?.getLong("com.dradavo.instashop.clientKey", -1L),
            arguments?.getParcelable<FlowerOrderModel>("flowerDeliveryDetails")
        )
        // The view model is scoped to this fragment, so the factory is used only when none exists
        // yet, for example not again after a configuration change.
        viewModel = ViewModelProvider(this, factory).get(CartFragmentViewModel::class.java)

        setupImpulseProducts()
        setupRecyclerViews()
        setupOrderButtons()
        setupLabels()
        setupApplyDiscountButton()
        hideCouponBanner()
        hideTotals()
        hideNotice()
        resetDiscountStyle()

        observeViewModel()
        return binding.root
    }

    /**
     * Each return to the screen logs a "basket" view and refreshes the messages and the cart
     * without continuing an order.
     */
    override fun onResume() {
        super.onResume()

        EventManager.logScreenView(baseApplication, "basket")

        viewModel.updateDeliveryMessage()
        viewModel.updateOrderDisabledMessage()
        refreshCart(false)
    }

    /**
     * Does the same as onResume, but refreshCart(true) also resumes a pending instant order or
     * add-item check.
     */
    fun reloadCart() {
        viewModel.updateDeliveryMessage()
        viewModel.updateOrderDisabledMessage()
        refreshCart(true)
    }

    /**
     * Holds the latest coupon pop-up so that a new one, or the pop-up's own listeners, can dismiss
     * it.
     */
    private var couponPopUp: AddCouponPopUpFragment? = null

    private fun showCouponPopUp(onSuccess: () -> Unit, onCancel: () -> Unit) {
        // Dismissing the previous pop-up first keeps at most one on screen.
        couponPopUp?.dismiss()
        couponPopUp = AddCouponPopUpFragment().apply {
            successListener = onSuccess
            cancelListener = onCancel
            fromCart = true
            client = this@CartFragment.viewModel.getClient()
            // Not cancelable, so only the success and cancel listeners close it.
            setCancelable(false)
        }
        // Uses the activity's fragment manager; when detached, the pop-up is built but never
        // shown.
        this@CartFragment.activity?.supportFragmentManager?.let {
            couponPopUp?.show(it, "BACKSTACK_GLOBAL_POP_UP")
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the fragment's view is
     * destroyed. Request-style values are handled once and then reset through the matching clear
     * call.
     */
    private fun observeViewModel() {
        viewModel.getTitle().observe(viewLifecycleOwner) { title ->
            title?.let { parentCallbacks?.initToolbar(it) }
        }
        viewModel.getCartProducts().observe(viewLifecycleOwner) { products ->
            products?.let {
                // The suggestion adapter is notified too, because its rows can depend on what is
                // in the cart.
                updateCartItems(it)
                (binding.cartItemsRecycler.adapter as? ImpulseProductsAdapter)?.notifyDataSetChanged()
            }
        }
        // A null or empty list leaves the suggestion card in its current visibility.
        viewModel.getImpulseProducts().observe(viewLifecycleOwner) { products ->
            if (!products.isNullOrEmpty()) {
                binding.summaryCard.visibility = View.VISIBLE
                (binding.cartItemsRecycler.adapter as? ImpulseProductsAdapter)?.setProducts(products)
            }
        }

        // The emitted total itself is ignored; only eligibility is re-checked.
        viewModel.getInstapointsTotal().observe(viewLifecycleOwner) { updateCheckoutVisibility() }
        viewModel.getDiscountText().observe(viewLifecycleOwner) { setDiscountState(it) }
        // The same total text goes into two views. A null value leaves their previous text
        // unchanged.
        viewModel.getTotalCostText().observe(viewLifecycleOwner) { discountLabel ->
            if (discountLabel != null) {
                binding.addressText.text = discountLabel
                binding.itemCountText.text = discountLabel
            }
        }

        viewModel.getMinimumOrderErrorText().observe(viewLifecycleOwner) { setPointsMessage(it) }
        viewModel.getDeliveryMessage().observe(viewLifecycleOwner) { setCouponMessage(it) }
        viewModel.getOrderDisabledMessage().observe(viewLifecycleOwner) { setNoticeText(it) }
        viewModel.getInclVatText().observe(viewLifecycleOwner) { updateDiscountPrice(it) }
        viewModel.getDeliveryTime().observe(viewLifecycleOwner) { setItemCount(it) }
        viewModel.getDeliveryTimeLoading().observe(viewLifecycleOwner) { isLoading ->
            binding.loadingIndicator.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }

        viewModel.getOrderType().observe(viewLifecycleOwner) { type ->
            type?.let { sendSummaryToParent(it); viewModel.clearOrderType() }
        }
        viewModel.getTakeAwayUnavailable().observe(viewLifecycleOwner) { request ->
            if (request != null) { openChooseCar(); viewModel.clearTakeAwayUnavailable() }
        }
        viewModel.getWarningCode().observe(viewLifecycleOwner) { code ->
            code?.let { openUserDocuments(it); viewModel.clearWarningCode() }
        }
        viewModel.getUnavailableCode().observe(viewLifecycleOwner) { code ->
            code?.let { openLocationPicker(it); viewModel.clearUnavailableCode() }
        }
        viewModel.getAddItemUnavailable().observe(viewLifecycleOwner) { request ->
            if (request != null) {
                // From a shopping list, a scheduled add-item summary goes to the host; otherwise
                // the scheduled screen opens.
                if (baseApplication.comingFromShoppingList) sendSummaryToParent(OrderType.TYPE_ADD_ITEM_SCHEDULED)
                else openScheduled(OrderType.TYPE_SCHEDULED)
                viewModel.clearAddItemUnavailable()
            }
        }
        viewModel.getAddItemFlowerInvalid().observe(viewLifecycleOwner) { request ->
            if (request != null) { openScheduled(OrderType.TYPE_SCHEDULED); viewModel.clearAddItemFlowerInvalid() }
        }
        viewModel.getAddItemRecipientInvalid().observe(viewLifecycleOwner) { request ->
            if (request != null) { launchFlowerDetails(); viewModel.clearAddItemRecipientInvalid() }
        }
        // A shake is triggered only for a non-null request, and the request is then cleared.
        viewModel.getMinimumOrderUnmet().observe(viewLifecycleOwner) { request ->
            if (request != null) { startShakeAnimation(); viewModel.clearMinimumOrderUnmet() }
        }
        viewModel.getOrderRecipientInvalid().observe(viewLifecycleOwner) { request ->
            if (request != null) { launchFlowerMap(); viewModel.clearOrderRecipientInvalid() }
        }
        // Only a true value opens the discounts screen; false or null are ignored and not cleared.
        viewModel.getInstantOrderAllowed().observe(viewLifecycleOwner) { greaterOrder ->
            if (greaterOrder == true) { openDiscounts(); viewModel.clearInstantOrderAllowed() }
        }
        viewModel.getOrderBlocked().observe(viewLifecycleOwner) { show ->
            if (show == true) { showAddCouponDialog(); viewModel.clearOrderBlocked() }
        }
        // Toggles the whole totals and discount block through setCartContentVisible.
        viewModel.getCanOrder().observe(viewLifecycleOwner) { canOrder ->
            canOrder?.let { setCartContentVisible(it) }
        }

    }

    /**
     * Builds an OrderSummaryModel from the view model's amount model; it is lost if no
     * ParentCallbacks has been set.
     */
    private fun sendSummaryToParent(type: OrderType) {
        val model = viewModel.getAmountModel()
        val orderSummary = KotlinUtils.createOrderSummary(type, model, baseApplication = baseApplication)
        parentCallbacks?.sendOrderSummary(orderSummary)
    }

    /**
     * Request code 1: an OK result selects a take-away order in onActivityResult.
     */
    private fun openChooseCar() {
        val intent = Intent(requireContext(), ChooseCarActivity::class.java)
        intent.putExtra("com.dradavo.instashop.clientKey", viewModel.getClientKey())
        startActivityForResult(intent, 1)
    }

    /**
     * This and launchFlowerMap build the same intent; only the launcher differs, and so does the
     * handling of the result.
     */
    private fun launchFlowerDetails() {
        val intent = Intent(requireContext(), FlowerDeliveryDetailsActivity::class.java)
        intent.putExtra("isFlowerMapView", false)
        intent.putExtra("flowerDeliveryDetails", viewModel.getFlowerOrder())
        flowerDetailsLauncher.launch(intent)
    }

    private fun launchFlowerMap() {
        val intent = Intent(requireContext(), FlowerDeliveryDetailsActivity::class.java)
        intent.putExtra("isFlowerMapView", false)
        intent.putExtra("flowerDeliveryDetails", viewModel.getFlowerOrder())
        instantOrderLauncher.launch(intent)
    }

    /**
     * Started without a result, so nothing here reacts when the discounts screen closes.
     */
    private fun openDiscounts() {
        val intent = Intent(requireActivity(), DiscountsActivity::class.java)
        intent.putExtra("ComingFromCart", true)
        intent.putExtra("com.dradavo.instashop.clientKey", viewModel.getClientKey())
        startActivity(intent)
    }

    /**
     * Request code 910: an OK result finishes the host activity. The current delivery details are
     * stored as pending before the scheduled screen opens.
     */
    private fun openScheduled(type: OrderType) {
        val model = viewModel.getAmountModel()
        val orderSummary = KotlinUtils.createOrderSummary(type, model, baseApplication = baseApplication)
        baseApplication.setPendingDeliveryDetails(baseApplication.currentDeliveryDetails)
        val intent = Intent(activity, ScheduledActivity::class.java)
        intent.putExtra("com.dradavo.instashop.clientKey", viewModel.getClientKey())
        intent.putExtra("com.dradavo.instashop.orderSummary", orderSummary)
        intent.putExtra("flowerDeliveryDetails", viewModel.getFlowerOrder())
        startActivityForResult(intent, 910)
    }

    /**
     * The request code comes from the view model's warning code; onActivityResult acts on 2 and 3.
     */
    private fun openUserDocuments(requestCode: Int) {
        val intent = Intent(requireContext(), UserDocumentsActivity::class.java)
        intent.putExtra("com.dradavo.instashop.clientKey", viewModel.getClientKey())
        startActivityForResult(intent, requestCode)
    }

    /**
     * The request code comes from the view model's unavailable code; onActivityResult acts on 4
     * and 5. The client id and name are passed so the picker knows which client it serves.
     */
    private fun openLocationPicker(requestCode: Int) {
        baseApplication.setNewAddressRequested(true)
        val intent = Intent(requireContext(), LocationActivity::class.java)
        intent.putExtra("firstAddress", true)
        intent.putExtra("com.dradavo.instashop.newAddress", true)
        intent.putExtra("currentClientId", viewModel.getClient().objectId)
        intent.putExtra("currentClientName", viewModel.getClient().name)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Reloads products first, then recomputes total, discount, minimum order, VAT text and the
     * delivery timer. With canOrder true it then continues whichever flow is pending.
     */
    private fun refreshCart(canOrder: Boolean) {
        viewModel.loadCartProducts()
        viewModel.updateTotalCost()
        viewModel.updateDiscount()
        viewModel.updateMinimumOrderStatus()
        viewModel.updateInclVat()
        viewModel.startDeliveryTimer()

        // Reads the products value right after loadCartProducts. Null or empty finishes the host
        // activity, but the method keeps running after finish.
        if (viewModel.getCartProducts().value.isNullOrEmpty()) {
            requireActivity().finish()
        }
        if (!canOrder) return
        // An order type already selected wins over an add-item flow; if neither flag is set,
        // nothing more happens.
        if (viewModel.getOrderTypeSelected()) {
            viewModel.selectOrderType(OrderType.TYPE_INSTANT)
        } else if (viewModel.getAddingItem()) {
            viewModel.checkAddItemAvailability()
        }
    }
    // --- UI helpers ---
    private fun updateCartItems(items: List<CategoryDataProduct>) {
        // The header always sits at index 0, so products are offset by one, matching
        // updateQuantity. Example: two products give three items, and the second product is at
        // adapter position 2.
        val list = mutableListOf<DataItemCart>()
        list.add(DataItemCart.HeaderItem(""))
        items.forEach { list.add(DataItemCart.ProductItem(it)) }
        (binding.recyclerView.adapter as? CartFragmentAdapter)?.submitItems(list)
    }

    /**
     * A null notice hides the text; any other string, even an empty one, shows it.
     */
    private fun setNoticeText(text: String?) {
        if (text == null) {
            binding.subtotalText.visibility = View.GONE
        } else {
            binding.subtotalText.visibility = View.VISIBLE
            binding.subtotalText.text = text
        }
    }

    private fun hideNotice() {
        binding.subtotalText.visibility = View.GONE
    }

    /**
     * A null value restores the normal colour and label. Otherwise the applied-points label has
     * its "%amount%" placeholder replaced by the text; for example "50" fills that slot.
     */
    private fun setDiscountState(text: String?) {
        if (text == null) {
            binding.checkoutButton.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.checkout_button))
            binding.checkoutButton.text = baseApplication.translate("apply_discount_btnTitle")
        } else {
            binding.checkoutButton.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.tab_unselected))
            binding.checkoutButton.text = baseApplication.translate("instapoint_applied")
                .replace("%amount%", text)
        }
    }

    /**
     * Sets the initial minimum-order state: the container is hidden and the info icon and title
     * get their default colours.
     */
    private fun resetDiscountStyle() {
        binding.progressContainer.visibility = View.GONE
        binding.layoutInfo.iconImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.cart_info_icon))
        binding.layoutInfo.titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.cart_info_title))
    }

    /**
     * Null leaves both VAT texts unchanged.
     */
    private fun updateDiscountPrice(text: String?) {
        if (text != null) {
            binding.inclVatText.text = text
            binding.inclVatSummaryText.text = text
        }
    }

    /**
     * Fed by the delivery time. Null hides the divider and both texts. A negative value shows "-"
     * and stores nothing. Example: 25 shows "25" and saves "25" as the chosen-day label, while -1
     * shows "-".
     */
    private fun setItemCount(count: Int?) {
        if (count == null) {
            binding.divider.visibility = View.GONE
            binding.discountText.visibility = View.GONE
            binding.totalText.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
            binding.discountText.visibility = View.VISIBLE
            binding.totalText.visibility = View.VISIBLE
            if (count < 0) {
                binding.discountText.text = "-"
            } else {
                binding.discountText.text = count.toString()
                baseApplication.setChosenDayLabel(count.toString())
            }
        }

    }

    private fun hideTotals() {
        binding.divider.visibility = View.GONE
        binding.discountText.visibility = View.GONE
        binding.totalText.visibility = View.GONE
    }

    /**
     * Fed by the minimum-order error. A non-null message shows the container and shakes the cart
     * layout each time it arrives.
     */
    private fun setPointsMessage(text: String?) {
        if (text == null) {
            binding.progressContainer.visibility = View.GONE
        } else {
            binding.progressContainer.visibility = View.VISIBLE
            binding.layoutInfo.titleText.text = text
            startShakeAnimation()
        }
    }

    /**
     * The delivery message is written into deliveryIcon, and a null message hides the whole
     * layout.
     */
    private fun setCouponMessage(text: String?) {
        if (text == null) {
            binding.deliveryLayout.visibility = View.GONE
        } else {
            binding.deliveryLayout.visibility = View.VISIBLE
            binding.deliveryIcon.text = text
        }
    }

    private fun showProductImages(product: CategoryDataProduct) {
        val context = requireContext().applicationContext
        val baseApplication = context as BaseApplication
        // The same screenshot rule as the impulse long-click: FLAG_SECURE is set unless
        // enableScreenShots is on.
        if (!LoginRepository(baseApplication).isPreferenceEnabled("enableScreenShots")) {
            baseApplication.currentActivity.window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_SECURE,
                android.view.WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // originalUrl is tried first when it is non-empty, then imageUrl. When both URLs are
        // missing or empty, no viewer opens.
        val fallbackUrl = product.imageUrl
        // Unlike the impulse long-click, an empty imageUrl is treated as missing here.
        val urls: List<CharSequence>? = when {
            !product.originalUrl.isNullOrEmpty() -> listOf(product.originalUrl!!)
            !fallbackUrl.isNullOrEmpty() -> listOf(fallbackUrl)
            else -> null
        }
        if (urls != null) {
            ImageViewer.Builder(requireContext(), urls)
                .hideStatusBar(false)
                .setBackgroundColorRes(R.color.tab_selected)
                .setStartPosition(0)
                .show()
        }
    }

    /**
     * Shakes the cart layout for one second; it runs both on a minimum-order error and on an
     * unmet-minimum request.
     */
    private fun startShakeAnimation() {
        YoYo.with(Techniques.Shake)
            .duration(1000)
            .playOn(binding.cartLayout)
    }

    private fun updateCheckoutVisibility() {
        // When not eligible, checkoutButton keeps whatever visibility it had before.
        if (viewModel.isInstapointsEligible()) {
            binding.discountUnavailableLayout.visibility = View.GONE
            binding.discountLayout.visibility = View.VISIBLE
            binding.checkoutButton.visibility = View.VISIBLE
        } else {
            binding.discountUnavailableLayout.visibility = View.VISIBLE
            binding.discountLayout.visibility = View.GONE
        }
    }

    /**
     * A successful coupon recomputes the discount before closing the pop-up; cancelling only
     * closes it.
     */
    private fun showAddCouponDialog() {
        showCouponPopUp(
            onSuccess = {
                viewModel.updateDiscount()
                couponPopUp?.dismiss()
            },
            onCancel = {
                couponPopUp?.dismiss()
            }
        )

    }

    /**
     * The caller always passes a non-null value; anything but true hides every part of the block.
     * The eligibility branch mirrors updateCheckoutVisibility but leaves checkoutButton alone.
     */
    private fun setCartContentVisible(visible: Boolean?) {
        if (visible == true) {
            binding.progressContainer.visibility = View.VISIBLE
            binding.couponLayout.visibility = View.VISIBLE
            if (viewModel.isInstapointsEligible()) {
                binding.discountUnavailableLayout.visibility = View.GONE
                binding.discountLayout.visibility = View.VISIBLE
            } else {
                binding.discountUnavailableLayout.visibility = View.VISIBLE
                binding.discountLayout.visibility = View.GONE
            }
            binding.divider.visibility = View.VISIBLE
            binding.discountText.visibility = View.VISIBLE
            binding.totalText.visibility = View.VISIBLE
        } else {
            binding.progressContainer.visibility = View.GONE
            binding.couponLayout.visibility = View.GONE
            binding.discountUnavailableLayout.visibility = View.GONE
            binding.discountLayout.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.discountText.visibility = View.GONE
            binding.totalText.visibility = View.GONE
        }
    }

    /**
     * The product is stored in BaseApplication before the intent is built. readOnly decides both
     * the readOnly extra and whether comingFromCart is sent.
     */
    private fun openCustomOptionsActivity(product: CategoryDataProduct, readOnly: Boolean) {
        baseApplication.setProductViews(null, null, null, product)

        // Show the custom options activity
        val intent = Intent(requireContext(), CustomOptionsActivityV2::class.java)
        // The extra price is subtracted after rounding, and the result is not rounded again.
        // Example: a rounded retail price of 12.5 with productExtraPrice 2.0 sends 10.5.
        var price = baseApplication.roundPrice(
            product.getRetailPriceNew(viewModel.getClient().objectId)
        )
        // Any exception while reading the extra price is swallowed, which leaves the rounded
        // retail price.
        try {
            val thisProductOptions = product.thisProductOptions
            if (thisProductOptions != null) {
                val productExtraPrice =
                    thisProductOptions["productExtraPrice"]
                if (productExtraPrice != null) {
                    price -= productExtraPrice.asDouble
                }
            }
        } catch (e: Exception) {
        }
        intent.putExtra("price", price)
        intent.putExtra("pId", product.objectId)
        intent.putExtra(
            "currency",
            LoginRepository(baseApplication).loadGenericData()?.currencyCode
        )
        // comingFromCart is sent only in editable mode.
        if (!readOnly) {
            intent.putExtra("comingFromCart", true)
        }
        intent.putExtra("currentClientId", viewModel.getClient().objectId)
        // Quantity travels as a String, or null when the product has none.
        intent.putExtra("pQuantity", product.quantity?.toString())
        intent.putExtra("readOnly", readOnly)
        intent.putExtra("customOptions", Gson().toJson(product.mCustomOptions))
        requireActivity().startActivity(intent)
    }

    /**
     * Only RESULT_OK is acted on. 1 selects take-away, 2 sends a prescription summary, 3 opens
     * scheduling with prescription, 4 marks an order type as selected, 5 marks adding an item, and
     * 910 finishes the activity. Any other code or result only reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            sendSummaryToParent(OrderType.TYPE_REQUIRE_PRESCRIPTION)
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            openScheduled(OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION)
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            viewModel.setOrderTypeSelected(true)
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            viewModel.setAddingItem(true)
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            viewModel.selectOrderType(OrderType.TYPE_TAKE_AWAY)
        } else if (requestCode == 910 && resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The host receives order summaries, toolbar titles and flower delivery details through this
     * interface.
     */
    interface ParentCallbacks {
        fun sendOrderSummary(orderSummary: OrderSummaryModel)
        /**
         * Without an explicit colour, the toolbar uses R.color.cart_toolbar.
         */
        fun initToolbar(title: String, colorRes: Int = R.color.cart_toolbar)
        fun onFlowerDetailsSelected(flowerDetailsModel: FlowerOrderModel?)
    }

    fun setParentCallbacks(callbacks: ParentCallbacks) {
        this.parentCallbacks = callbacks
    }

    private fun onApplyDiscountClick() {
        viewModel.checkOrderAvailability()
    }

    /**
     * The host is told before the view model stores the details. The add-item check runs after any
     * OK result, even one that carries no flower details.
     */
    private fun onFlowerDetailsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val extras = data?.extras
            if (extras != null) {
                val flowerDetails =
                    extras.getParcelable<FlowerOrderModel>("flowerDeliveryDetails")
                if (flowerDetails != null) {
                    parentCallbacks?.onFlowerDetailsSelected(flowerDetails)
                    viewModel.setFlowerOrder(flowerDetails)
                }
            }
            viewModel.checkAddItemAvailability()
        }
    }

    private fun onInstantOrderResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.selectOrderType(OrderType.TYPE_INSTANT)
        }
    }

    companion object {
        /**
         * The keys written here are the ones onCreateView reads back; the flower details may be
         * null.
         */
        fun newInstance(clientKey: Long, flowerDeliveryDetails: FlowerOrderModel?): CartFragment {
            val fragment = CartFragment()
            val args = Bundle()
            args.putLong("com.dradavo.instashop.clientKey", clientKey)
            args.putParcelable("flowerDeliveryDetails", flowerDeliveryDetails)
            fragment.arguments = args
            return fragment
        }
    }
}
