/*
 * Binds one additional cart product into a RecyclerView row: title with chosen options, packaging,
 * quantity, unit and total prices, thumbnail, and three tap callbacks. bind stores the product in
 * currentProduct before the other steps, because the asynchronous image callback reads it later to
 * pick a scale type. The thumbnail loads through Glide into one CustomTarget owned by the holder.
 * Prices come from the product's priceLabel for the client's objectId, rounded by the application
 * object.
 */
package com.dradavo.instashop.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.internal.LinkedTreeMap
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.adapter.AdditionalProductsAdapter
import com.dradavo.instashop.databinding.ListItemAdditionalProductBinding
import com.dradavo.instashop.extensions.hasMostlyTransparentCorners
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.utils.Utility
import org.json.JSONException
import java.util.Locale

/**
 * The constructor is private, so holders come only from create; client supplies the currency and
 * the objectId used for every price lookup.
 */
class AdditionalProductViewHolder private constructor(
    private val client: Client,
    val binding: ListItemAdditionalProductBinding,
    private val listener: AdditionalProductViewHolderListener
) : RecyclerView.ViewHolder(binding.root) {
    // Track current product for scaleType determination
    private var currentProduct: CategoryDataProduct? = null
    
    /**
     * Image target for loading product thumbnail.
     */
    private val imageTarget = object : CustomTarget<Drawable>() {
        // Glide calls this when the load completes; the scale type is chosen only after the
        // drawable is in place, using whichever product bind stored last.
        override fun onResourceReady(
            resource: Drawable, transition: Transition<in Drawable>?
        ) {
            // If there is no transition, or the cross-fade declines to run, the drawable is set
            // directly so the thumbnail is still shown.
            if (transition != null) {
                val transitioned = transition.transition(resource, DrawableImageViewTarget(binding.thumbnailImage))
                if (!transitioned) {
                    binding.thumbnailImage.setImageDrawable(resource)
                }
            } else {
                binding.thumbnailImage.setImageDrawable(resource)
            }
            // Apply scaleType after image is loaded
            applyScaleType(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // Not needed
        }
    }

    private val currency: String get() = client.currency

    /**
     * currentProduct must be set before bindImage, since the image callback can arrive later and
     * reads it. bindTotalCost sets totalText's margins and bindPrice its text, so they touch the
     * same view.
     */
    fun bind(dataItem: AdditionalProductsAdapter.DataItem.AdditionalProductItem) {
        currentProduct = dataItem.additionalProduct
        bindImage(dataItem.additionalProduct)
        bindTitle(dataItem.additionalProduct)
        bindPackaging(dataItem.additionalProduct)
        bindQuantity(dataItem.additionalProduct)
        bindTotalCost(dataItem.additionalProduct)
        bindPrice(dataItem.additionalProduct)
        bindClickListeners(dataItem.additionalProduct)
    }

    /**
     * Builds a suffix for the title in which each part starts with ", ", so an empty string means
     * no options. Groups with groupId "quantityItem" are skipped. An option counts if it is
     * selected, or if it is a textField or textView input with non-empty text. A counted option
     * with text shows as group title, space, text; the others show their localized or plain title.
     * Example: "Size" with "Large" selected and "Note" with text "No onions" give ", Large, Note
     * No onions".
     */
    private fun buildOptionsText(product: CategoryDataProduct): String {
        val baseApplication =  itemView.context.applicationContext as BaseApplication
        var customizationText = ""
        val customOptions = product.mCustomOptions
        customOptions?.let { customOptions ->
            for (group in customOptions.result) {
                var localizedGroupTitle: String? = null
                if (group.localizedTitle != null &&
                    group.localizedTitle is LinkedTreeMap<*, *>) {
                    localizedGroupTitle = group.toLocalizedTitle().getLocalizedTitle(
                        baseApplication.accountLanguage
                    )
                }
                val groupTitle = localizedGroupTitle ?: group.title
                if (group.groupId != "quantityItem") {
                    val options = group.options
                    for (i in 0 until options.size) {
                        if (options[i].selected ||
                            (options[i].inputType != null &&
                                    (options[i].inputType == "textField" ||
                                            options[i].inputType == "textView") &&
                                    (options[i].inputText?.length ?: 0) > 0)) {
                            if ((options[i].inputText?.length ?: 0) > 0) {
                                customizationText = "$customizationText, $groupTitle " + options[i].inputText
                            } else {
                                var localizedTitle: String? = null
                                if (options[i].localizedTitleValue != null) {
                                    localizedTitle =
                                        options[i].toLocalizedTitle().getLocalizedTitle(
                                            baseApplication.accountLanguage
                                        )
                                }
                                customizationText = customizationText +
                                        ", " +
                                        (localizedTitle ?: options[i].title)
                            }
                        }
                    }
                    // Runs after each non-quantity group over all text built so far, turning any
                    // ": ," into ": ".
                    customizationText = customizationText.replace(": ,",": ", false)
                }
            }
        }
        return customizationText
    }

    private fun bindPackaging(product: CategoryDataProduct) {
        binding.nameText.text = product.packagingString
    }

    /**
     * The drawable is reset on every bind. With a URL, the image loads through the application
     * context with a placeholder and cross-fade, and its original source data is cached on disk.
     */
    private fun bindImage(product: CategoryDataProduct) {
        // Store image url first
        val imageUrl = product.imageUrl

        // Clear the previous image so recycled views don't keep it
        binding.thumbnailImage.setImageDrawable(null)

        if (imageUrl.isNullOrEmpty()) {
            // Clearing the shared target stops a load started by an earlier bind from arriving
            // into this reused row; the loader goes in the background instead.
            Glide.with(itemView.context.applicationContext).clear(imageTarget)
            binding.thumbnailImage.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.basicloader)
        } else {
            val baseApplication =  itemView.context.applicationContext as BaseApplication
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.basicloader)
            val builder = Glide.with(baseApplication)
                .asDrawable()
                .apply(options)
            builder.transition(DrawableTransitionOptions.withCrossFade())
            builder.load(product.imageUrl)
            builder.into(imageTarget)
        }
    }

    /**
     * The unit price is priceLabel for one item, rounded. Example: quantity 3 shows the per-unit
     * line and gives totalText a 10dp top margin; quantity 1 hides it and uses 0dp, with the
     * bottom margin 5dp in both cases. A null quantity makes the !! throw.
     */
    private fun bindTotalCost(product: CategoryDataProduct) {
            val baseApplication =  itemView.context.applicationContext as BaseApplication
            val unitPrice = baseApplication.roundPrice(
                    product.priceLabel(
                        1, client.objectId
                    )
                )
            binding.oldPriceText.text = itemView.context.getString(R.string.unit_price,
                product.quantity, baseApplication.translate("units"),
                currency, "$unitPrice")
            if (product.quantity!! > 1) {
                binding.oldPriceText.visibility = View.VISIBLE
                setMargins(binding.totalText, 0, 10, 0, 5)
            } else {
                binding.oldPriceText.visibility = View.GONE
                setMargins(binding.totalText, 0, 0, 0, 5)
            }
    }

    private fun bindQuantity(product: CategoryDataProduct) {
        binding.priceText.text = product.quantity.toString()
    }

    /**
     * The options suffix follows the title directly, since it carries its own leading ", ".
     */
    private fun bindTitle(product: CategoryDataProduct) {
        val titleText = localizeTitle(product)
        val customizationText = buildOptionsText(product)
        binding.quantityText.text = titleText + customizationText
    }

    /**
     * The total is priceLabel for the full quantity, rounded, then formatted with the currency
     * through currencyAndAmount.
     */
    private fun bindPrice(product: CategoryDataProduct) {
        val baseApplication =  itemView.context.applicationContext as BaseApplication
        val totalPrice = baseApplication.roundPrice(
            product.priceLabel(
                product.quantity!!, client.objectId
            )
        )
        binding.totalText.text = itemView.context.getString(R.string.currencyAndAmount, currency, "$totalPrice")
    }

    /**
     * Prefers the account-language entry of localizedTitle, read as a string. Otherwise it keeps
     * the plain title, or an empty string when that is null too.
     */
    private fun localizeTitle(product: CategoryDataProduct): String {
        val baseApplication = itemView.context.applicationContext as BaseApplication
        var titleText = product.title ?: ""
        try {
            val localizedTitle = product.localizedTitle
            if (localizedTitle != null &&
                localizedTitle[baseApplication.accountLanguage] != null) {
                titleText = localizedTitle[baseApplication.accountLanguage].asString
            }
        } catch (e: JSONException) {
            // Falls back to the plain title
        }
        return titleText
    }

    /**
     * Applies appropriate scaleType based on image characteristics.
     */
    private fun applyScaleType(drawable: Drawable) {
        // With no current product or no image URL this returns and leaves whatever scale type the
        // view had.
        val product = currentProduct ?: return
        val imageUrl = product.imageUrl ?: return
        val baseApplication = binding.root.context.applicationContext as BaseApplication

        // Check if image is PNG or GIF
        val isPngOrGifImage = imageUrl.lowercase(Locale.US).let {
            it.endsWith(".png") || it.endsWith(".gif")
        }

        // Get zoom mode from custom options or use automatic detection
        var zoomMode = baseApplication.getImageZoomMode(product)

        // If zoomMode not set and user is logged in, detect automatically based on transparent corners
        if (!isPngOrGifImage && zoomMode == -1 && baseApplication.isUserLoggedIn) {
            // Example: a JPEG with mode -1, for a logged-in user, with mostly transparent corners
            // gets 0 and so CENTER_CROP; for a logged-out user it stays -1 and gets FIT_CENTER.
            // PNG and GIF URLs always get FIT_CENTER.
            zoomMode = if (drawable.hasMostlyTransparentCorners()) 0 else 1
        }

        // Apply scaleType: zoomMode=0 (not PNG/GIF) → CENTER_CROP, otherwise → FIT_CENTER
        if (!isPngOrGifImage && zoomMode == 0) {
            binding.thumbnailImage.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            binding.thumbnailImage.scaleType = ImageView.ScaleType.FIT_CENTER
        }

    }

    /**
     * Arguments are in dp and become whole pixels; at density 2.0, 10dp is 20px. Views whose
     * layout params have no margins are left unchanged.
     */
    private fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val l = Utility.dpToPx(view.context, left.toFloat()).toInt()
        val t = Utility.dpToPx(view.context, top.toFloat()).toInt()
        val r = Utility.dpToPx(view.context, right.toFloat()).toInt()
        val b = Utility.dpToPx(view.context, bottom.toFloat()).toInt()

        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMargins(l, t, r, b)
        }
    }

    private fun bindClickListeners(product: CategoryDataProduct) {
        // Each bind replaces all three listeners, so a recycled row reports the product bound
        // last.
        binding.editButton.setOnClickListener {
            listener.onEditClick(product)
        }

        binding.removeButton.setOnClickListener {
            listener.onRemoveClick(product)
        }

        binding.rootLayout.setOnClickListener {
            // Only open customization for products with customOptions
            if (product.mCustomOptions != null) {
                listener.onCustomizeClick(product)
            }
        }
    }

    companion object {
        fun create(
            client: Client,
            parent: ViewGroup,
            listener: AdditionalProductViewHolderListener
        ): AdditionalProductViewHolder {
            // Inflated against parent for its layout params but not attached, since RecyclerView
            // attaches item views itself.
            val itemBinding = ListItemAdditionalProductBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AdditionalProductViewHolder(client, itemBinding, listener)
        }
    }
}
