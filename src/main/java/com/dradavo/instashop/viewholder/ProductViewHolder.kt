package com.dradavo.instashop.viewholder

import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.databinding.ListItemProductBinding
import com.dradavo.instashop.extensions.buildDescription
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.extensions.getProductUnavailableReason
import com.dradavo.instashop.extensions.hasMostlyTransparentCorners
import com.dradavo.instashop.extensions.totalPrice
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.orderDetails.view.DataItem
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import com.dradavo.instashop.utils.BaseUtils
import com.dradavo.instashop.utils.KotlinUtils
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class ProductViewHolder private constructor(
    private val client: Client?,
    private val binding: ListItemProductBinding,
    private val listener: ProductViewHolderListener
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Updates the cart quantity badge for the product.
     *
     * Retrieves the current quantity of the product in the cart and updates the UI.
     */
    private fun updateCartQuantity(product: CategoryDataProduct) {
        // Throws when the holder was created with a null client. Every cart count depends on the
        // client id.
        val quantity = (itemView.context.applicationContext as BaseApplication)
            .countCartItems(product, true, client!!.objectId)
        updateQuantityBadge(quantity)
    }

    /**
     * Displays packaging information.
     */
    private fun showPackaging(product: CategoryDataProduct) {
        binding.productDescriptionText.visibility = View.VISIBLE
        binding.productDescriptionText.text = product.packagingString
    }

    /**
     * Updates the product price UI, including discount display when applicable.
     */
    private fun updatePrice(product: CategoryDataProduct) {
        binding.productPriceText.setTextColor(
            ContextCompat.getColor(
                itemView.context, R.color.text_color_header
            )
        )
        // Products with a Facebook price show no discount
        if (product.facebookPrice != null) {
            hideDiscountLabelView()
            return
        }

        // Extract discount value for client
        val discount = try {
            val productObject = product.productObject
            productObject?.getAsJsonObject("clients")
                ?.getAsJsonObject(client?.objectId)
                ?.get("discount")
                ?.asInt
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (discount == null) {
            hideDiscountLabelView()
            return
        }

        val application = itemView.context.applicationContext as BaseApplication
        val clientId = client!!.objectId

        val retailPrice = application.roundPrice(
            product.getRetailPriceNewWithoutExtra(clientId)
        )
        val originalPrice = application.roundPrice(
            product.getOriginalPricePriceNew(clientId)
        )

        // The label only shows when the rounded original price is strictly above the rounded
        // retail price. Equal prices count as no discount even when a discount value exists. For
        // example, original 10.00 and retail 8.00 with discount 20 give price "8.00", a struck
        // "10.00" and a label with "%percentage%" replaced by "20%".
        if (originalPrice > retailPrice) {
            // Product is discounted
            showDiscountLabel()

            // fractionDigits is force-unwrapped, so binding throws if the generic data has not
            // been loaded.
            binding.subtotalText.text = KotlinUtils.formatCurrency(
                retailPrice,
                client.currency,
                LoginRepository(application).loadGenericData()?.currencyMaxFractionDigits!!
            )

            binding.productPriceText.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.price_old
                )
            )
            // Old price
            binding.productPriceText.text = KotlinUtils.formatCurrency(
                originalPrice,
                client.currency,
                LoginRepository(application).loadGenericData()?.currencyMaxFractionDigits!!
            )
            // Strike-through old price
            val oldPrice = SpannableString(binding.productPriceText.text)
            oldPrice.setSpan(StrikethroughSpan(), 0, oldPrice.length, 0)
            binding.productPriceText.setText(oldPrice, TextView.BufferType.SPANNABLE)

            binding.discountText.text = application
                .translate("discount_productLbl")
                .replace("%percentage%", "$discount%")
        } else {
            // Remove strike-through if present
            val oldPrice = SpannableString(binding.productPriceText.text)
            oldPrice.getSpans(0, oldPrice.length, StrikethroughSpan::class.java)
                .forEach(oldPrice::removeSpan)
            binding.productPriceText.setText(oldPrice, TextView.BufferType.SPANNABLE)
            hideDiscountLabelView()
        }
    }

    /**
     * Displays discount label block.
     */
    private fun showDiscountLabel() {
        binding.productInfoLayout.visibility = View.VISIBLE
    }

    private fun displayImage(product: CategoryDataProduct) {
        val url = product.imageUrl
        // The scale type is reset before any early return, so a reused view does not keep
        // CENTER_CROP from a previous image.
        binding.productThumbnail.scaleType = ImageView.ScaleType.FIT_CENTER

        if (url.isNullOrEmpty()) {
            Glide.with(itemView.context.applicationContext).clear(binding.productThumbnail)
            binding.productThumbnail.background =
                itemView.context.getDrawable(R.drawable.basicloader)
            return
        }

        val app = itemView.context.applicationContext as BaseApplication

        binding.productThumbnail.scaleType = ImageView.ScaleType.FIT_CENTER

        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .error(R.drawable.basicloader)

        // The image type is decided only from the URL ending, not from the downloaded content.
        val isPngOrGif =
            url.lowercase(Locale.US).let { it.endsWith(".png") || it.endsWith(".gif") }

        val zoomMode = app.getImageZoomMode(product)

        // Handle PNG/GIF and custom scale types separately
        if (isPngOrGif || zoomMode != -1) {
            Glide.with(app)
                .load(product.imageUrl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.productThumbnail)

            // CENTER_CROP is used only for non-PNG/GIF images with zoom mode 0. Every other case
            // fits the image.
            binding.productThumbnail.scaleType =
                if (!isPngOrGif && zoomMode == 0) {
                    ImageView.ScaleType.CENTER_CROP
                } else {
                    ImageView.ScaleType.FIT_CENTER
                }
        } else {
            // Default image loading with transparency-aware scaling
            Glide.with(app)
                .load(product.imageUrl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable> {

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {

                        // The corner-based scale is applied only for logged-in users. Otherwise
                        // the FIT_CENTER set earlier stays.
                        if (app.isUserLoggedIn()) {
                            binding.productThumbnail.scaleType =
                                if (resource != null &&
                                    resource.hasMostlyTransparentCorners(
                                        product.title,
                                        url
                                    )
                                ) {
                                    ImageView.ScaleType.CENTER_CROP
                                } else {
                                    ImageView.ScaleType.FIT_CENTER
                                }
                        }

                        // Returning false lets Glide still place the drawable into the target
                        // itself. The listener only adjusts the scale type.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .into(binding.productThumbnail)
        }
    }


    /**
     * Determines whether the product description button should be visible or not.
     */
    private fun updateDescriptionVisibility(product: CategoryDataProduct) {
        if (product.productDescription != null && product.productDescription.toString()
                .isNotEmpty()
        ) {
            binding.starBtn.visibility = View.VISIBLE
        } else {
            binding.starBtn.visibility = View.INVISIBLE
        }
        // The button's sign, laid over it in the layout, shows only with it.
        itemView.requireViewById<View>(R.id.starBtnLabel).visibility = binding.starBtn.visibility
    }

    /**
     * Shows the product price.
     *
     * When the product has a Facebook price, that price and its currency are used. Otherwise the
     * client's retail price is used, in the client's currency.
     *
     * @param product      the product to display the price for
     * @param withExtraFee whether to add the prices of the product's custom options
     */
    private fun updatePriceText(product: CategoryDataProduct, withExtraFee: Boolean) {
        val application = itemView.context.applicationContext as BaseApplication
        // The number format follows the device locale, while the currency is set separately below.
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency, so without a client currency the formatter keeps its default one.
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
        // Determine the price based on the product's data
        val price: Double = if (product.facebookPrice != null) {
            // Use the Facebook price when present
            product.facebookPrice!!
        } else {
            // Otherwise use the retail price, plus custom option prices if requested
            val clientId = client?.objectId ?: "-1"
            var total: Double = application.roundPrice(
                product.getRetailPriceNewWithoutExtra(clientId)
            )
            if (withExtraFee) {
                // Custom option prices are added after rounding the base price. For example, a
                // base of 5.00 with options totalling 1.50 shows 6.50.
                total += product.customOptions?.let { it.totalPrice() } ?: 0.0
            }
            total
        }
        // Set the currency of the formatter
        formatter.currency = if (product.facebookPrice != null) {
            Currency.getInstance(product.facebookCurrency!!)
        } else {
            client?.currency?.takeIf { it.isNotEmpty() }?.let { Currency.getInstance(it) } ?: formatter.currency
        }

        // Only the maximum number of decimals is capped here, and the rounding comes from
        // NumberFormat.
        formatter.maximumFractionDigits = LoginRepository(application)
            .loadGenericData()?.currencyMaxFractionDigits!!
        // This writes brandText; updatePrice later overwrites it with the struck old price when
        // the product is discounted.
        binding.productPriceText.visibility = View.VISIBLE
        binding.productPriceText.text = formatter.format(price)
    }

    /**
     * Shows the price per unit of the product.
     *
     * @param product   The product object
     */
    private fun showUnitPrice(product: CategoryDataProduct) {
        binding.unitPriceText.text = product.pricePerUnit
    }

    /**
     * Updates the title text of the product based on the product's data.
     *
     * @param product   The product object
     */
    private fun showTitle(product: CategoryDataProduct) {
        val app = itemView.context.applicationContext as BaseApplication
        val title = product.getLocalizedProductTitle(app)
        binding.productNameText.text = title
    }

    /**
     * Updates the title text of the product based on the product's data and selected options.
     *
     * @param product The product object
     */
    private fun showTitleWithOptions(product: CategoryDataProduct) {
        val application = itemView.context.applicationContext as BaseApplication
        // Options are appended after ", ", and only when customOptions is non-null.
        val title = buildString {
            append(product.getLocalizedProductTitle(application))
            product.customOptions?.let {
                append(", ")
                append(it.buildDescription(application))
            }
        }
        binding.productNameText.text = title
    }


    /**
     * Hides the info banner view.
     */
    private fun hideInfoBanner() {
        binding.constraintLayout6.visibility = View.GONE
    }

    /**
     * Hides the discount label view.
     */
    private fun hideDiscountLabelView() {
        binding.productInfoLayout.visibility = View.GONE
    }

    /**
     * Adds the product to the cart and animates the UI, then update the cart quantity field
     *
     * @param product The product object
     */
    private fun addToCartAndRefresh(product: CategoryDataProduct) {
        listener.onProductAdded(product)
        BaseUtils.pulseView(binding.quantityText)
        updateCartQuantity(product)
    }

    /**
     * Handles the click event on the remove button for the product.
     *
     * @param product               the product object
     */
    private fun onAddToCartClicked(product: CategoryDataProduct) {
        if (canAddProduct(product)) {
            addToCartAndRefresh(product)
        } else {
            listener.onRefresh()
        }
    }

    /**
     * Checks whether the product needs its info screen before changing the quantity.
     *
     * @param product               the product object
     */
    private fun requiresOptionSelection(product: CategoryDataProduct): Boolean {
        val options = product.productGeneralOptions
        val hasEnforcedDescription =
            options != null && options.contains("enforceProductDescription")
        val hasDescription = product.productDescription
            ?.toString()
            ?.isNotEmpty() == true

        val hasCustomOptions = product.hasCustomOptions == true

        // A product needs the info screen when it has custom options, or when it both enforces a
        // description and has a non-empty one.
        return when {
            hasEnforcedDescription && hasDescription -> true
            hasCustomOptions -> true
            else -> false
        }
    }

    /**
     * Handles the click event on the product item in the RecyclerView.
     *
     * @param product    The product object associated with the clicked item.
     * @param application The application context.
     */
    private fun onProductClicked(product: CategoryDataProduct, application: BaseApplication) {
        // The lock blocks item taps for 2000 ms. The Handler binds to the looper of the calling
        // thread, which is the main thread for click callbacks.
        clickLocked = true
        Handler().postDelayed({ clickLocked = false }, 2000)

        // Age-restricted products wait for the confirmation callback until the stored over-18
        // preference is true.
        if (product.ageRestricted == true &&
            !SharedPreferenceWrapper.getInstance(application)
                .getBoolean("pref_key_user_over_18")
        ) {
            listener.requestAgeConfirmation(object : AgeConfirmationListener {
                override fun onAgeConfirmed() {
                    addOrUpdateProduct(product, product, application, false)
                }
            })
        } else {
            addOrUpdateProduct(product, product, application, false)
        }
    }


    /**
     * Checks if the product can be added to the cart.
     *
     * @return true if the product can be added, false otherwise.
     */
    private fun canAddProduct(product: CategoryDataProduct): Boolean {
        val application = itemView.context.applicationContext as BaseApplication
        val restrictMultiple = product.hasCustomOptions
        // A product with custom options is refused only when more than one of that product is in
        // the cart and there is also more than one related cart item. On refusal, the listener is
        // asked to refresh instead.
        if (restrictMultiple != null && restrictMultiple) {
            val sameProductCount = application
                .countCartItems(product, true, client!!.objectId)
            if (sameProductCount > 1 &&
                application.countRelatedCartItems(product, client.objectId) > 1
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Adds or updates a product in the cart based on its current state.
     * @param cartProduct: the product in the cart
     * @param app: the application instance
     * @param isLongClick: true if triggered by a long press, false otherwise
     */
    private fun addOrUpdateProduct(
        product: CategoryDataProduct,
        cartProduct: CategoryDataProduct,
        app: BaseApplication,
        isLongClick: Boolean
    ) {
        val clientId = client!!.objectId

        // A count of zero means the product is not yet in the client's cart.
        if (app.countCartItems(cartProduct, true, clientId) == 0) {
            // Product is not in the cart
            val hasEnforcedDescription = if (!isLongClick) {
                val options = product.productGeneralOptions
                options != null && options.contains("enforceProductDescription")
            } else {
                true
            }
            val hasDescription = product.productDescription != null &&
                    product.productDescription.toString().isNotEmpty()
            if (hasEnforcedDescription && hasDescription && product.hasCustomOptions != null &&
                product.hasCustomOptions == true
            ) {
                listener.onShowCustomOptions(
                    cartProduct,
                    binding.quantityText,
                    binding.removeButton,
                    true
                )
                updateCartQuantity(cartProduct)
            } else if (hasEnforcedDescription && hasDescription) {
                listener.onShowCustomOptions(
                    cartProduct,
                    binding.quantityText,
                    binding.removeButton,
                    true
                )
                updateCartQuantity(cartProduct)
            } else {
                if (product.hasCustomOptions != null && product.hasCustomOptions == true) {
                    listener.onShowCustomOptions(
                        cartProduct,
                        binding.quantityText,
                        binding.removeButton
                    )
                    updateCartQuantity(cartProduct)
                } else {
                    // The lock is released at once because the product is added directly and no
                    // screen opens.
                    clickLocked = false
                    listener.onProductFavoriteToggled(product, true)
                    listener.onProductImageClick(
                        product, adapterPosition, binding.productThumbnail
                    )
                    BaseUtils.pulseView(binding.quantityText)
                    updateCartQuantity(cartProduct)
                    updateCartQuantity(cartProduct)
                }
            }
        } else {
            // Product is already in the cart
            if (product.hasCustomOptions != null && product.hasCustomOptions == true) {
                listener.onShowCustomOptions(
                    cartProduct,
                    binding.quantityText,
                    binding.removeButton
                )
                updateCartQuantity(cartProduct)
            } else {
                val hasDescription = product.productDescription != null &&
                        product.productDescription.toString().isNotEmpty()
                if (isLongClick && hasDescription) {
                    listener.onShowCustomOptions(
                        cartProduct,
                        binding.quantityText,
                        binding.removeButton,
                        true
                    )
                } else {
                    clickLocked = false
                    listener.onProductFavoriteToggled(product, true)
                    listener.onProductImageClick(
                        product, adapterPosition, binding.productThumbnail
                    )
                    BaseUtils.pulseView(binding.quantityText)
                    updateCartQuantity(cartProduct)
                }
                updateCartQuantity(cartProduct)
            }
        }
    }

    /**
     * Updates the state of the substitute button visibility based on the product options and
     * conditions such as if the product is available in the cart's queue or not.
     *
     * @param product The product object
     */
    private fun updateSubstituteButton(product: CategoryDataProduct) {
        val application = itemView.context.applicationContext as BaseApplication

        // Check if the product is available for the client
        if (!product.isAvailableRightNow(client?.objectId ?: "")) {
            binding.substitutionsButton.visibility = View.GONE
            return
        }

        // Hide the substitute button if the product is in the cart's queue
        if (application.addItemsQueue?.contains(product.objectId) == true) {
            binding.substitutionsButton.visibility = View.GONE
            return
        }

        // Show or hide the substitute button based on product options
        if (product.hasSubstitutes == true) {
            // Show the substitute button if the product has substitutes
            binding.substitutionsButton.visibility = View.VISIBLE
        } else {
            // Hide the substitute button if the product does not have substitutes
            binding.substitutionsButton.visibility = View.GONE
        }
    }

    /**
     * Handles the product marked as pending on the application when it matches this product.
     */
    private fun resetPendingProduct(product: CategoryDataProduct) {
        val application = itemView.context.applicationContext as BaseApplication
        // The pending id is matched against the product id and cleared before the callbacks fire.
        // This keeps a later rebind of the same product from opening the screen again.
        if (application.pendingProductId != null &&
            application.pendingProductId == product.objectId
        ) {
            application.setPendingProductId(null)

            if (product.hasCustomOptions != null && product.hasCustomOptions == true) {
                listener.onShowCustomOptions(
                    product,
                    binding.quantityText,
                    binding.removeButton
                )
            } else {
                listener.onProductImageClick(
                    product,
                    adapterPosition,
                    binding.productThumbnail
                )
            }
        }
    }

    /**
     * Applies visibility rules based on product options.
     */
    private fun applyOptionVisibility(product: CategoryDataProduct) {
        val options = product.options
        val disableReorder = options?.disableReorder ?: false
        val isInsurance = options?.insurancePlaceholder ?: false
        val isPrescription = options?.prescriptionPlaceholder ?: false
        val isWeightAdjustment = product.weightAdjustmentProduct ?: false

        // These rules only hide views. They run after bind, so they override the visibility bind
        // set.
        if (disableReorder) {
            binding.removeButton.visibility = View.GONE
        }

        if (isInsurance || isPrescription) {
            binding.removeButton.visibility = View.GONE
            binding.quantityText.visibility = View.GONE
            binding.productPriceText.visibility = View.INVISIBLE
            binding.unitPriceText.visibility = View.INVISIBLE
            hideInfoBanner()
        }

        if (isWeightAdjustment) {
            hideInfoBanner()
            hideDiscountLabelView()
            binding.removeButton.visibility = View.GONE
            binding.quantityText.visibility = View.GONE
            binding.productDescriptionText.visibility = View.GONE
        }

        // Disable all click interactions for special placeholders
        if (disableReorder || isInsurance || isWeightAdjustment || isPrescription) {
            binding.productThumbnail.setOnClickListener(null)
            binding.removeButton.setOnClickListener(null)
            binding.productThumbnail.setOnLongClickListener(null)
        }
    }

    /**
     * Updates availability and status banner for the product.
     */
    private fun updateStatusBanner(product: CategoryDataProduct) {
        val reason = product.getProductUnavailableReason(itemView.context, client)
        if (reason != null) {
            showInfoBanner(reason)
            updateSubstituteButton(product)
        } else {
            hideInfoBanner()
        }
    }

    private fun showInfoBanner(message: String) {
        binding.constraintLayout6.visibility = View.VISIBLE
        binding.title.text = message
    }

    // Blocks repeated item clicks for a short time after a click
    private var clickLocked = false

    /**
     * Binds the data to the view holder and updates its UI.
     * @param product the product to display.
     */
    fun bind(product: CategoryDataProduct) {
        // The order matters here. Pending-product handling runs before the badge, and updatePrice
        // must follow updatePriceText because both write brandText.
        val app = itemView.context.applicationContext as BaseApplication
        // Updates cart quantity badge and initializes remove button behavior
        resetPendingProduct(product)
        updateCartQuantity(product)
        binding.removeButton.setOnClickListener {
            onAddToCartClicked(product)
        }
        // Opens product customization UI
        binding.starBtn.setOnClickListener {
            listener.onShowCustomOptions(
                product,
                binding.quantityText,
                binding.removeButton,
                true
            )
        }

        // Shows or hides "view details" button based on available description
        updateDescriptionVisibility(product)

        // Handles single tap on product (adds product or opens dialog, depending on options)
        itemView.setOnClickListener {
            // Taps during the 2000 ms lock are dropped silently.
            if (!clickLocked) {
                onProductClicked(product, app)
            }
        }

        // Handles long press on the description button
        binding.starBtn.setOnLongClickListener {
            if (product.productDescription != null &&
                product.productDescription.toString().isNotEmpty()
            ) {
                addOrUpdateProduct(product, product, app, true)
            } else {
                listener.onProductClick(product)
            }
            true
        }

        // Handles long press on the whole item (same behavior as the description button)
        itemView.setOnLongClickListener {
            if (product.productDescription != null &&
                product.productDescription.toString().isNotEmpty()
            ) {
                addOrUpdateProduct(product, product, app, true)
            } else {
                listener.onProductClick(product)
            }
            true
        }

        // Shows substitutes for the product
        binding.substitutionsButton.text = app.translate("show_alternatives")
        binding.substitutionsButton.setOnClickListener {
            listener.onProductDecrement(product)
        }

        // Updates product-related UI elements (title, image, prices, banners, etc.)
        displayImage(product)
        showTitle(product)
        showPackaging(product)
        updatePriceText(product, false)
        updatePrice(product)
        updateStatusBanner(product)
        showUnitPrice(product)

        // Notifies the listener for available products
        if (product.getProductUnavailableReason(itemView.context, client) == null) {
            listener.onProductFavoriteToggled(product, false)
        }
    }

    /**
     * This reuses bind and then overrides the title, badge, prices and listeners for an item that
     * is already in an order. It must run after bind, or bind would restore the defaults.
     */
    fun bindProductItem(productDataItem: DataItem.ProductItem) {
        val product = productDataItem.product
        // Call the bind method for generic product binding logic
        bind(product)

        // Update stock text to include product options
        showTitleWithOptions(product)

        // Update the remove button visibility and quantity text
        val productCount = listener.getProductQuantity(productDataItem)
        // The badge count comes from the listener's data item, not from the cart count used in
        // bind.
        updateQuantityBadge(productCount)

        // Update price including custom option prices
        updatePriceText(product, true)
        updatePrice(product)

        // Hide remove button, disable item click, set image long click, then apply option visibility rules
        binding.removeButton.visibility = View.INVISIBLE
        itemView.requireViewById<View>(R.id.removeButtonLabel).visibility = View.INVISIBLE
        // Item taps are disabled for order items. Only the long press and the description button
        // stay active.
        itemView.setOnClickListener(null)
        binding.productThumbnail.setOnLongClickListener {
            if (product.productDescription != null &&
                product.productDescription.toString().isNotEmpty()
            ) {
                listener.onDataItemClick(productDataItem)
            } else {
                listener.onProductClick(product)
            }
            false
        }
        binding.starBtn.setOnClickListener {
            listener.onDataItemClick(productDataItem)
        }
        applyOptionVisibility(product)
    }


    /**
     * The badge is driven by the listener's count instead of the application cart, and it is
     * refreshed after each increment or removal.
     */
    fun bindSubstitute(product: CategoryDataProduct) {
        // Call the bind method for generic product binding logic
        bind(product)

        val productCount = listener.getProductCount(product)
        updateQuantityBadge(productCount)
        // Set click listener for product view
        binding.productCard.setOnClickListener {
            // If product requires option selection, show product info
            if (requiresOptionSelection(product)) {
                listener.onProductInfoClick(product)
            } else {
                // Increment product count and update remove button visibility and quantity text
                listener.onProductIncrement(product)
                val count = listener.getProductCount(product)
                updateQuantityBadge(count)
                // Animate the quantity text
                BaseUtils.pulseView(binding.quantityText)
            }
        }

        // Set click listener for remove button
        binding.removeButton.setOnClickListener {
            // Decrement product count and update remove button visibility and quantity text
            listener.onProductRemoved(product)
            val count = listener.getProductCount(product)
            updateQuantityBadge(count)
            // Animate the quantity text
            BaseUtils.pulseView(binding.quantityText)
        }

        // Set click listener for description button
        binding.starBtn.setOnClickListener {
            // Show product info
            listener.onProductInfoClick(product)
        }
    }


    /**
     * Updates the quantity text with the given `value`.
     * If `value` is greater than 0, shows the quantity and the remove button.
     * If `value` is less than or equal to 0, hides them.
     *
     * @param value the quantity value to show
     */
    private fun updateQuantityBadge(value: Int) {
        // A positive count shows the remove button and raises the card. Zero or a negative count
        // hides the quantity but keeps its space (INVISIBLE) and removes the button entirely
        // (GONE).
        if (value > 0) {
            binding.removeButton.visibility = View.VISIBLE
            binding.quantityText.visibility = View.VISIBLE
            binding.quantityText.text = value.toString()
            binding.productCard.elevation = 18f
        } else {
            binding.removeButton.visibility = View.GONE
            binding.quantityText.visibility = View.INVISIBLE
            binding.productCard.elevation = 0f
        }
    }

    companion object {
        /**
         * Creates a new instance of ProductViewHolder.
         *
         * @param parent   The parent view group in which the new view will be added.
         * @param listener The listener that will receive callbacks from the view holder.
         * @return A new instance of ProductViewHolder.
         */
        fun create(
            client: Client?, parent: ViewGroup, listener: ProductViewHolderListener
        ): ProductViewHolder {
            // attachToParent is false because RecyclerView attaches item views itself. Attaching
            // here would throw when the view is added.
            val binding = ListItemProductBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return ProductViewHolder(client, binding, listener)
        }
    }
}
