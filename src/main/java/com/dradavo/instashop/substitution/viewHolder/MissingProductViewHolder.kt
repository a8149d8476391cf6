/*
 * Binds one missing-product row of the partial substitution list: bind takes a MissingProduct and
 * fills the image, name, packaging, price, quantity texts, status message and button styling, then
 * hooks clicks up to the listener. Instances come only from create, which inflates the row
 * binding; clientId and clientCurrency are fixed at creation and feed only price formatting.
 * Images go through Glide, and the scale type is chosen from the URL's extension, the
 * application's zoom mode and, in one case, the loaded drawable's corners. Rows are recycled, so
 * bind rewrites each label and listener it uses on every call.
 */
package com.dradavo.instashop.substitution.viewHolder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.dradavo.instashop.databinding.ListItemMissingProductBinding
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.extensions.hasMostlyTransparentCorners
import com.dradavo.instashop.extensions.totalPrice
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.substitution.view.PartialSubstitutionAdapter.DataItem.MissingProduct
import com.dradavo.instashop.utils.Utility
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * clientId and clientCurrency may be null; formatPrice falls back to "-1" and to the formatter's
 * default currency. A null listener makes taps and long presses do nothing beyond consuming the
 * long press.
 */
class MissingProductViewHolder private constructor(
    private val binding: ListItemMissingProductBinding,
    private val clientId: String?,
    private val clientCurrency: String?,
    private val listener: MissingProductViewHolderListener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching to parent, because RecyclerView adds the item view itself.
         */
        fun create(
            parent: ViewGroup,
            clientId: String?,
            clientCurrency: String?,
            listener: MissingProductViewHolderListener?
        ): MissingProductViewHolder {
            val binding = ListItemMissingProductBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MissingProductViewHolder(binding, clientId, clientCurrency, listener)
        }
    }

    /**
     * The quantity, size and title labels and both buttons are shown together only for rows coming
     * from purchase confirmation; otherwise they are GONE and take no space.
     */
    private fun setButtonsVisible(visible: Boolean) {
        if (visible) {
            binding.quantityLabel.visibility = View.VISIBLE
            binding.removeButton.visibility = View.VISIBLE
            binding.sizeLabel.visibility = View.VISIBLE
            binding.favoriteButton.visibility = View.VISIBLE
            binding.titleLabel.visibility = View.VISIBLE
        } else {
            binding.quantityLabel.visibility = View.GONE
            binding.removeButton.visibility = View.GONE
            binding.sizeLabel.visibility = View.GONE
            binding.favoriteButton.visibility = View.GONE
            binding.titleLabel.visibility = View.GONE
        }
    }

    /**
     * Null quantities become empty text, so with availableQuantity 2 and purchaseQuantity null,
     * %items% becomes "2" and %purchasedItems% is removed.
     */
    private fun bindQuantityMessage(product: CategoryDataProduct) {
        val application = itemView.context.applicationContext as BaseApplication
        val availableString = application.translate("substitution_x_items_available")
        var message = availableString.replace("%items%", product.availableQuantity?.toString() ?: "")
        message = message.replace("%purchasedItems%", product.purchaseQuantity?.toString() ?: "")
        binding.quantityLabel.text = message
    }

    /**
     * Receives the row's quantity, the same value bindPurchaseQuantity writes to sizeLabel, and
     * shows it through the delivered-items template in titleLabel.
     */
    private fun bindDeliveredQuantity(quantity: Int?) {
        val application = itemView.context.applicationContext as BaseApplication
        val availableString = application.translate("substitution_x_items_delivered")
        val message = availableString.replace("%items%", quantity?.toString() ?: "")
        binding.titleLabel.text = message
    }

    /**
     * Scale type starts at FIT_CENTER so a recycled row never keeps an earlier crop while the new
     * image loads.
     */
    private fun loadProductImage(product: CategoryDataProduct) {
        val imageUrl = product.imageUrl
        binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER

        // With no URL, any earlier request on the view is cleared, the loader drawable goes in the
        // background and no new request is made.
        if (imageUrl.isNullOrEmpty()) {
            Glide.with(itemView.context.applicationContext).clear(binding.productImage)
            binding.productImage.background = ContextCompat.getDrawable(itemView.context, R.drawable.basicloader)
            return
        }

        val application = itemView.context.applicationContext as BaseApplication
        binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER

        // DATA caches the downloaded source on disk, and basicloader shows if the load fails.
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .error(R.drawable.basicloader)

        val lowerUrl = imageUrl.lowercase(Locale.US)
        // ".png" and ".gif" are matched case-insensitively.
        val isPortrait = lowerUrl.endsWith(".png") || lowerUrl.endsWith(".gif")
        val zoomMode = application.getImageZoomMode(product)

        // Example: "item.JPG" with zoom mode -1 takes this branch; "item.png" never does, whatever
        // the zoom mode.
        if (!isPortrait && zoomMode == -1) {
            // Scale type is decided once the image has loaded
            Glide.with(application)
                .load(product.imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // When the user is not logged in, the FIT_CENTER set at the top stays.
                        if (application.isUserLoggedIn) {
                            binding.productImage.scaleType =
                                if (resource != null && resource.hasMostlyTransparentCorners(product.title, imageUrl)) {
                                    ImageView.ScaleType.CENTER_CROP
                                } else {
                                    ImageView.ScaleType.FIT_CENTER
                                }
                        }
                        // Returning false lets Glide put the drawable into the view itself; this
                        // callback only adjusts the scale type.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // False lets Glide show the error drawable from requestOptions.
                        return false
                    }
                })
                .into(binding.productImage)
        } else {
            Glide.with(application)
                .load(product.imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.productImage)

            // Here the scale type is known before loading: a non-PNG/GIF image with zoom mode 0 is
            // cropped, and every other case, e.g. a .gif or zoom mode 1, fits.
            binding.productImage.scaleType = if (!isPortrait && zoomMode == 0) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
        }
    }

    private fun bindPackaging(product: CategoryDataProduct) {
        // packagingString goes into priceLabel and the formatted price into brandLabel, so the
        // label names don't match what they show.
        binding.priceLabel.text = product.packagingString
    }

    private fun bindPriceText(product: CategoryDataProduct) {
        binding.brandLabel.visibility = View.VISIBLE
        binding.brandLabel.text = formatPrice(product)
    }

    /**
     * A null quantity clears the label.
     */
    private fun bindPurchaseQuantity(quantity: Int?) {
        binding.sizeLabel.text = quantity?.toString()
    }

    private fun bindProductName(product: CategoryDataProduct) {
        val application = itemView.context.applicationContext as BaseApplication
        binding.colorLabel.text = product.getLocalizedProductTitle(application)
    }

    /**
     * Four cases: no substitutes shows the missing title when from confirm purchase and the
     * missing message otherwise; with substitutes, "add extra products" when from confirm purchase
     * and "select substitute" otherwise.
     */
    private fun bindSubstituteMessage(isFromConfirmPurchase: Boolean, substitutes: List<CategoryDataProduct>?) {
        val application = itemView.context.applicationContext as BaseApplication
        val addExtraProduct = application.translate("substitution_add_extra_products")
        val availableItems = application.translate("substitution_select_substitute")
        val noItems = application.translate("substitution_missing_message")
        val missingTitle = application.translate("substitution_missing_title")

        binding.statusLabel.text = if (substitutes.isNullOrEmpty()) {
            if (isFromConfirmPurchase) missingTitle else noItems
        } else {
            if (!isFromConfirmPurchase) availableItems else addExtraProduct
        }
    }

    /**
     * Uses the default-locale currency format; the locale decides symbol placement and separators.
     */
    private fun formatPrice(product: CategoryDataProduct): String {
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        val application = itemView.context.applicationContext as BaseApplication

        // When facebookPrice exists it is used as-is in facebookCurrency, and the client currency
        // is not applied.
        val price = product.facebookPrice?.let {
            currencyFormat.currency = Currency.getInstance(product.facebookCurrency!!)
            it
        } ?: application.roundPrice(
            product.getRetailPriceNewWithoutExtra(clientId ?: "-1")
        ).let {
            // Example: a rounded retail price of 10.0 plus custom options totalling 2.5 gives
            // 12.5; with no options it stays 10.0.
            it + (product.customOptions?.totalPrice() ?: 0.0)
        }.also {
            // Without a client currency the formatter keeps its default currency.
            clientCurrency?.takeIf { it.isNotEmpty() }?.let { currencyFormat.currency = Currency.getInstance(it) }
        }

        val genericData = LoginRepository(application).loadGenericData()
        // The fraction-digit cap comes from generic data loaded on every call, so 12.5 prints as
        // 12 or 13 under a cap of 0, depending on the formatter's rounding.
        currencyFormat.maximumFractionDigits = genericData?.currencyMaxFractionDigits!!

        return currencyFormat.format(price)
    }

    /**
     * Selected buttons get the primary5 background, white icon and no elevation; unselected ones
     * get neutral6, a medium-gray icon and 12dp elevation. Both buttons are styled separately.
     */
    private fun updateCardStyles(isRemoveSelected: Boolean, isFavoriteSelected: Boolean) {
        val context = itemView.context

        // Remove button styling
        if (isRemoveSelected) {
            binding.removeButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.primary5)
            binding.removeButton.imageTintList = ContextCompat.getColorStateList(context, R.color.white100)
            binding.removeButton.elevation = Utility.dpToPx(context, 0f)
        } else {
            binding.removeButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.neutral6)
            binding.removeButton.imageTintList = ContextCompat.getColorStateList(context, R.color.medium_gray)
            binding.removeButton.elevation = Utility.dpToPx(context, 12f)
        }

        // Favorite button styling
        if (isFavoriteSelected) {
            binding.favoriteButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.primary5)
            binding.favoriteButton.imageTintList = ContextCompat.getColorStateList(context, R.color.white100)
            binding.favoriteButton.elevation = Utility.dpToPx(context, 0f)
        } else {
            binding.favoriteButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.neutral6)
            binding.favoriteButton.imageTintList = ContextCompat.getColorStateList(context, R.color.medium_gray)
            binding.favoriteButton.elevation = Utility.dpToPx(context, 12f)
        }
    }

    private fun setClickListeners() {
        // The remove button asks the listener to select a substitute and the favorite button asks
        // to add extra products.
        binding.removeButton.setOnClickListener {
            onSelectClick(it)
        }

        binding.favoriteButton.setOnClickListener {
            onAddExtraClick(it)
        }
    }

    private fun onSelectClick(view: View) {
        listener?.onSelectSubstitute()
    }

    private fun onAddExtraClick(view: View) {
        listener?.onAddExtraProducts()
    }

    private fun handleLongClick(item: MissingProduct, view: View): Boolean {
        listener?.onProductLongPress(item.product)
        return true
    }

    /**
     * Order matters only for the image: its scale type may change later when the Glide listener
     * fires.
     */
    fun bind(item: MissingProduct) {
        loadProductImage(item.product)
        bindProductName(item.product)
        bindPackaging(item.product)
        bindPriceText(item.product)
        bindQuantityMessage(item.product)
        bindPurchaseQuantity(item.quantity)
        bindDeliveredQuantity(item.quantity)
        setButtonsVisible(item.isFromConfirmPurchase)
        bindSubstituteMessage(item.isFromConfirmPurchase, item.product.substitutes)
        updateCardStyles(item.isRemoveSelected, item.isFavoriteSelected)
        setClickListeners()

        // Set again on each bind so the long press reports the item currently shown, not one from
        // an earlier bind of this recycled holder.
        itemView.setOnLongClickListener {
            handleLongClick(item, it)
        }
    }
}
