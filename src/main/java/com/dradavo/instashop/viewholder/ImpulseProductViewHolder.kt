/*
 * Shows one impulse-buy product as a card with an image, name, price and an add label; the label
 * turns into the quantity already in the client's cart. bind stores the product, reads the cart's
 * product ids from CartRepository, formats the price in the client's currency and starts an
 * asynchronous Glide load into a target owned by the holder. When the image arrives,
 * applyImageScale reads the stored product to choose crop or fit. Taps pass through an age check
 * and then reach the listener as a custom-options or add-to-cart request; long presses and every
 * bind are reported to the listener too.
 */
package com.dradavo.instashop.viewholder

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.databinding.ListItemImpulseProductBinding
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.extensions.setMarginsDp
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.subCategories.AgeConfirmationListener
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class ImpulseProductViewHolder private constructor(
    private val binding: ListItemImpulseProductBinding,
    private val listener: ImpulseProductViewHolderListener,
    private val client: Client,
    private val cartView: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            listener: ImpulseProductViewHolderListener,
            client: Client,
            isCartView: Boolean
        ): ImpulseProductViewHolder {
            val binding = ListItemImpulseProductBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ImpulseProductViewHolder(binding, listener, client, isCartView)
        }
    }

    /**
     * This holds the last bound product, which the image callback reads later, so bind must set it
     * before loadImage runs.
     */
    private var product: CategoryDataProduct? = null

    fun bind(product: CategoryDataProduct) {
        val baseApplication = itemView.context.applicationContext as BaseApplication
        this.product = product

        // The label becomes the number of times the product id appears in the cart list. For
        // example, ids [a, b, a] bound to product a show 2, on the checkout color and with raised
        // card elevation.
        val cartProductIds = getCartProductIds()
        if (cartProductIds.contains(product.objectId)) {
            val count = cartProductIds.count { it == product.objectId }
            binding.productName.text = count.toString()
            binding.productName.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.impulse_product_checkout_color))
            binding.cardView.elevation = 10f
        } else {
            binding.productName.text = baseApplication.translate("impulse_add")
            binding.productName.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.them_color))
            binding.cardView.elevation = 0f
        }
        // The card binds only the picture and the add label: the product's name and price are written under them.
        itemView.requireViewById<TextView>(R.id.nameText).text = product.getLocalizedProductTitle(baseApplication)
        // The number format follows the device locale, while the currency comes from the client's
        // currency code; Currency.getInstance throws IllegalArgumentException for an unknown code.
        // The price passes through roundPrice before formatting.
        itemView.requireViewById<TextView>(R.id.priceText).text = NumberFormat.getCurrencyInstance(Locale.getDefault())
            .apply { currency = Currency.getInstance(client.currency) }
            .format(baseApplication.roundPrice(product.getRetailPriceNew(client.objectId)))

        loadImage(product)

        // Only the stroke is removed in cart view; cartView is fixed when the holder is created.
        if (cartView) {
            binding.cardView.strokeWidth = 0
        }

        binding.cardView.setOnClickListener {
            // A null ageRestricted counts as not restricted. Without the stored over-18 flag, the
            // add is deferred to the confirmation callback, and the early return stops it from
            // also running now.
            if (product.ageRestricted == true) {
                if (!SharedPreferenceWrapper.getInstance(baseApplication).getBoolean("pref_key_user_over_18")) {
                    listener.requestAgeConfirmation(object : AgeConfirmationListener {
                        override fun onAgeConfirmed() {
                            handleProductClick(product)
                        }
                    })
                    return@setOnClickListener
                }
            }
            handleProductClick(product)
        }

        binding.cardView.setOnLongClickListener {
            listener.onProductLongClick(product)
            // Returning false leaves the long press unconsumed.
            false
        }

        // This is called on every bind, so rebinding the same product reports it again.
        listener.onProductBound(product)
    }

    private fun handleProductClick(product: CategoryDataProduct) {
        val baseApplication = itemView.context.applicationContext as BaseApplication

        // In cart view the product is first recorded through addItemToList and is then routed like
        // any other click.
        if (cartView) {
            baseApplication.addItemToList(client.objectId, product.objectId)
        }

        // A null hasCustomOptions is treated as false and goes straight to the add-to-cart
        // request.
        if (product.hasCustomOptions == true) {
            listener.onCustomOptionsRequested(product)
        } else {
            listener.onAddToCartRequested(product)
        }
    }

    private fun loadImage(product: CategoryDataProduct) {
        val imageUrl = product.imageUrl

        // Clearing first keeps a recycled card from showing the previous product's picture while
        // the new one loads.
        binding.productImage.setImageDrawable(null)

        if (imageUrl.isNullOrEmpty()) {
            // Clearing the shared target cancels a load still pending for the previous product, so
            // that image cannot land on this card.
            Glide.with(itemView.context.applicationContext).clear(imageTarget)
            binding.productImage.background = itemView.context.getDrawable(R.drawable.basicloader)
        } else {
            val baseApplication = itemView.context.applicationContext as BaseApplication
            // DATA caches the downloaded source data, and a failed load shows basicloader.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.basicloader)

            Glide.with(baseApplication)
                .asDrawable()
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .load(imageUrl)
                .into(imageTarget)
        }
    }

    /**
     * There is one target per holder. Glide clears the earlier request on a target when a new load
     * goes into it, so only the latest bind's image is delivered.
     */
    private val imageTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // If the cross-fade cannot be applied, or there is no transition at all, the drawable
            // is set directly.
            transition?.let {
                val draweeSet = it.transition(resource, DrawableImageViewTarget(binding.productImage))
                if (!draweeSet) {
                    binding.productImage.setImageDrawable(resource)
                }
            } ?: binding.productImage.setImageDrawable(resource)

            // Scaling runs after the drawable is set and uses the product stored by bind.
            applyImageScale(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    // Samples the four corners; fewer than two above the threshold counts as dark.
    private fun isMostlyDark(drawable: Drawable): Boolean {
        // This needs a BitmapDrawable; applyImageScale calls it only for URLs that do not end in
        // .png or .gif. getPixel returns a packed ARGB value as a signed Int, and the comparisons
        // below use it that way.
        val bitmap = (drawable as BitmapDrawable).bitmap

        val int_max: Int = "-724000".toInt()

        var newval = 0
        if (bitmap.getPixel(2, 2) > int_max) newval += 1
        if (bitmap.getPixel(2, bitmap.height - 2) > int_max) newval += 1
        if (bitmap.getPixel(bitmap.width - 2, 2) > int_max) newval += 1
        if (bitmap.getPixel(bitmap.width - 2, bitmap.height - 2) > int_max) newval += 1

        return newval < 2
    }

    private fun getCartProductIds(): List<String> {
        val list: MutableList<String> = ArrayList()
        val productsArray = CartRepository.getProductIdsJson(client.objectId)
        // Entries that cannot be read as strings are skipped, and an empty array gives an empty
        // list.
        for (i in 0..productsArray.length() - 1) {
            try {
                list.add(productsArray.getString(i))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return list
    }

    private fun applyImageScale(drawable: Drawable) {
        // Nothing changes when no product is bound or the product has no image URL.
        val product = product ?: return
        val imageUrl = product.imageUrl ?: return

        val baseApplication = itemView.context.applicationContext as BaseApplication

        // Both the .png and the .gif checks ignore case.
        val isPngOrGif = imageUrl.toLowerCase(Locale.US).endsWith(".png") || imageUrl.toLowerCase(Locale.US).endsWith(".gif")

        // Without a configured zoom mode (-1), derive it from the image corners.
        var imageZoomMode = baseApplication.getImageZoomMode(product)
        // For example, a .jpg with mode -1 for a logged-in user gets mode 0 when its corners are
        // dark, which means CENTER_CROP with no margins. Light corners give mode 1, which means
        // FIT_CENTER with 3dp margins.
        if (!isPngOrGif && imageZoomMode == -1 && baseApplication.isUserLoggedIn) {
            val isMostlyDark = isMostlyDark(drawable)
            imageZoomMode = if (isMostlyDark) 0 else 1
        }

        // PNG and GIF images always fit inside the card, whatever the mode.
        if (isPngOrGif || imageZoomMode != 0) {
            binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.productImage.setMarginsDp(3, 3, 3, 3)
        } else {
            binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.productImage.setMarginsDp(0, 0, 0, 0)
        }
    }
}
