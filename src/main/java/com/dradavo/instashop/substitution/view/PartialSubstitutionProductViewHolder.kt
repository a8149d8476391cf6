/*
 * Binds one substitute product to a list row card, covering the image, title, packaging, price,
 * discount badge, default label and selection stroke. bind runs the steps in a fixed order.
 * displayPrice writes the plain price into quantity first. updatePrices then either turns that
 * text into a struck-through original price and fills the discount views, or restores the normal
 * color and hides them. Taps and long presses pass the row's product to the optional listener.
 */
package com.dradavo.instashop.substitution.view

import android.graphics.drawable.Drawable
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
import com.dradavo.instashop.databinding.ListItemPartialSubstitutionProductBinding
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.extensions.hasMostlyTransparentCorners
import com.dradavo.instashop.extensions.totalPrice
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The constructor is private, so rows are built only through create.
 */
class PartialSubstitutionProductViewHolder private constructor(
    private val clientID: String?,
    private val clientCurrency: String?,
    private val listener: PartialSubstitutionProductViewHolderListener?,
    private val binding: ListItemPartialSubstitutionProductBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates the row without attaching it to parent, because RecyclerView attaches rows
         * itself.
         */
        fun create(
            clientId: String?,
            clientCurrency: String?,
            listener: PartialSubstitutionProductViewHolderListener?,
            parent: ViewGroup
        ): PartialSubstitutionProductViewHolder {
            val binding = ListItemPartialSubstitutionProductBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return PartialSubstitutionProductViewHolder(clientId, clientCurrency, listener, binding)
        }
    }

    private fun hideDiscount() {
        // binding.layout wraps the discount views, so hiding it hides the whole discount line.
        binding.layout.visibility = View.GONE
    }

    private fun showDiscount() {
        binding.layout.visibility = View.VISIBLE
    }

    /**
     * With no URL, clears any pending Glide load on this recycled view so an earlier image cannot
     * land late, and shows the loader. A PNG/GIF URL, or a zoom mode other than -1, loads directly
     * and sets the scale at once: CENTER_CROP only for non-PNG mode 0. Any other URL decides the
     * scale after loading. For example, "photo.JPG" with mode -1 takes the listener path.
     */
    private fun displayImage(data: CategoryDataProduct) {
        val url = data.imageUrl
        // Reset first, because a recycled row may still carry CENTER_CROP from a previous product.
        binding.preview.scaleType = ImageView.ScaleType.FIT_CENTER
        if (url.isNullOrEmpty()) {
            Glide.with(itemView.context.applicationContext).clear(binding.preview)
            binding.preview.background = ContextCompat.getDrawable(itemView.context, R.drawable.basicloader)
        } else {
            val application = itemView.context.applicationContext as BaseApplication
            binding.preview.scaleType = ImageView.ScaleType.FIT_CENTER

            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.basicloader)
            // Lowercasing makes ".PNG" and ".GIF" match too; GIF is grouped with PNG.
            val lowerCaseUrl = url.lowercase(Locale.US)
            val isPng = lowerCaseUrl.endsWith(".png") || lowerCaseUrl.endsWith(".gif")
            val imageZoomMode = application.getImageZoomMode(data)
            if (!isPng && imageZoomMode == -1) {
                val galleryRequestBuilder = Glide.with(application).load(data.imageUrl).apply(requestOptions)
                galleryRequestBuilder.transition(DrawableTransitionOptions.withCrossFade())
                galleryRequestBuilder.addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide still show the error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The scale is adjusted only for logged-in users; otherwise it stays
                        // FIT_CENTER from the reset above.
                        if (application.isUserLoggedIn()) {
                            if (resource != null && resource.hasMostlyTransparentCorners(data.title, url))
                                binding.preview.scaleType = ImageView.ScaleType.CENTER_CROP
                            else
                                binding.preview.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        // Returning false lets Glide still put the drawable into the view.
                        return false
                    }
                })
                galleryRequestBuilder.into(binding.preview)
            } else {
                val galleryRequestBuilder = Glide.with(application).load(data.imageUrl).apply(requestOptions)
                galleryRequestBuilder.transition(DrawableTransitionOptions.withCrossFade())
                galleryRequestBuilder.into(binding.preview)
                if (!isPng && imageZoomMode == 0) {
                    binding.preview.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    binding.preview.scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }
        }
    }

    private fun displayPackaging(data: CategoryDataProduct) {
        binding.subTitle.text = data.packagingString
    }

    /**
     * A product with facebookPrice never shows a discount. Otherwise clientID must be non-null,
     * and loadGenericData must supply currencyMaxFractionDigits, or the !! operators throw. A
     * discount shows only when the rounded original price exceeds the rounded retail price.
     */
    private fun updatePrices(data: CategoryDataProduct) {
        if (data.facebookPrice != null) {
            hideDiscount()
            return
        }
        val application = itemView.context.applicationContext as BaseApplication

        val retailPrice = application.roundPrice(data.getRetailPriceNew(clientID!!))
        val originalPrice = application.roundPrice(data.getOriginalPricePriceNew(clientID))

        if (originalPrice > retailPrice) {
            showDiscount()
            // Retail price goes to serviceProductDescription, while quantity, already filled by
            // displayPrice, is overwritten with the original price.
            binding.serviceProductDescription.text = KotlinUtils.formatCurrency(retailPrice, clientCurrency, LoginRepository(application).loadGenericData()?.currencyMaxFractionDigits!!)
            binding.quantity.setTextColor(ContextCompat.getColor(itemView.context, R.color.litegray))
            binding.quantity.text = KotlinUtils.formatCurrency(originalPrice, clientCurrency, LoginRepository(application).loadGenericData()?.currencyMaxFractionDigits!!)

            //Display strikethrough
            val spannable = SpannableString(binding.quantity.text)
            spannable.setSpan(StrikethroughSpan(), 0, spannable.length, 0)
            binding.quantity.setText(spannable, TextView.BufferType.SPANNABLE)
            // Prefers the discount stored at clients.<clientID>.discount in productObject.
            // Otherwise it is computed from the prices: retail 7.5 and original 10 give 100 - (100
            // * 0.75) = 25.
            var discount: Int?
            try {
                val productObject = data.productObject
                // A missing key anywhere in the path gives null and a non-numeric value throws;
                // both fall back to the computed percentage.
                discount = productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientID)?.get("discount")?.asInt
                    ?: (100 - (100 * (retailPrice / originalPrice)).toInt())
            } catch (ex: Exception) {
                ex.printStackTrace()
                discount = 100 - (100 * (retailPrice / originalPrice)).toInt()
            }
            // The translated template's %percentage% placeholder becomes, for example, "25%".
            binding.serviceProductName.text = application.translate("discount_productLbl").replace("%percentage%", "$discount%")
        } else {
            // Restores the regular color, since a recycled row may still have the gray one from a
            // discounted product.
            binding.quantity.setTextColor(ContextCompat.getColor(itemView.context, R.color.darkgray))
            // Remove strikethrough
            val spannable = SpannableString(binding.quantity.text)
            val spans = spannable.getSpans(0, spannable.length, StrikethroughSpan::class.java)
            for (span in spans) {
                spannable.removeSpan(span)
            }
            binding.quantity.setText(spannable, TextView.BufferType.SPANNABLE)
            hideDiscount()
        }
    }

    /**
     * A facebookPrice uses its own facebookCurrency, which must be non-null. Otherwise the rounded
     * retail price without extras is used, with "-1" standing in for a null clientID. The custom
     * options total is added only when requested, which bind never does. A null or empty
     * clientCurrency leaves the default locale's currency in place.
     */
    private fun displayPrice(data: CategoryDataProduct, addCustomOptions: Boolean = false) {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        var price: Double
        val application = itemView.context.applicationContext as BaseApplication
        if (data.facebookPrice != null) {
            price = data.facebookPrice!!
            format.currency = Currency.getInstance(data.facebookCurrency!!)
        } else {
            price = application.roundPrice(data.getRetailPriceNewWithoutExtra(clientID ?: "-1"))
            if (addCustomOptions && data.customOptions != null) {
                price += data.customOptions!!.totalPrice()
            }
            clientCurrency?.takeIf { it.isNotEmpty() }?.let { format.currency = Currency.getInstance(it) }
        }
        // Throws if generic data or its currencyMaxFractionDigits is missing.
        format.maximumFractionDigits = LoginRepository(application).loadGenericData()?.currencyMaxFractionDigits!!
        binding.quantity.visibility = View.VISIBLE
        binding.quantity.text = format.format(price)
    }

    private fun displayTitle(data: CategoryDataProduct) {
        val application = itemView.context.applicationContext as BaseApplication
        binding.title.text = data.getLocalizedProductTitle(application)
    }

    /**
     * The default flag shows or hides the "default_product" label set in bind.
     */
    private fun setDefaultVisibility(isVisible: Boolean) {
        binding.itemName.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A selected row gets the OFF_red stroke; any other row gets OFF_border.
     */
    private fun updateStrokeColor(isSelected: Boolean) {
        val strokeColorSelected = ContextCompat.getColor(itemView.context, R.color.OFF_red)
        val strokeColorDefault = ContextCompat.getColor(itemView.context, R.color.OFF_border)
        binding.container.setStrokeColor(if (isSelected) strokeColorSelected else strokeColorDefault)
    }

    /**
     * displayPrice must run before updatePrices, because the latter reads and restyles the text
     * the former wrote. Listeners are replaced on every bind, so a recycled row reports its
     * current product.
     */
    fun bind(substituteProduct: PartialSubstitutionAdapter.DataItem.SubstituteProduct) {
        val application = itemView.context.applicationContext as BaseApplication
        binding.itemName.text = application.translate("default_product")
        displayImage(substituteProduct.product)
        setDefaultVisibility(substituteProduct.default)
        displayTitle(substituteProduct.product)
        displayPackaging(substituteProduct.product)
        displayPrice(substituteProduct.product)
        updatePrices(substituteProduct.product)
        updateStrokeColor(substituteProduct.selected)

        itemView.setOnClickListener {
            listener?.onItemClick(substituteProduct.product)
        }

        itemView.setOnLongClickListener {
            listener?.onItemLongClick(substituteProduct.product)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
