/*
 * Binds one product line of a past order: thumbnail, title with custom options, packaging, price,
 * quantity, status label and, when the product's JSON holds a discount for the client, a
 * struck-through original price. bind runs fixed update steps in sequence, and later steps
 * overwrite earlier ones: the discount step replaces the unit price text, and the option step
 * hides fields that earlier steps made visible. updatePrice takes its client and currency from the
 * application's orderHistoryItem, while the discount step uses the client passed to create. Taps
 * on the remove button and long presses both report the product to the listener.
 */
package com.dradavo.instashop.viewholder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.dradavo.instashop.databinding.ListItemOrderItemProductBinding
import com.dradavo.instashop.extensions.buildDescription
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.extensions.totalPrice
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class OrderItemProductViewHolder private constructor(
    private val client: Client?,
    private val binding: ListItemOrderItemProductBinding,
    private val listener: OrderItemProductViewHolderListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Each holder keeps one target, so Glide cancels this holder's earlier request whenever a new
     * load goes into it.
     */
    private var imageTarget: CustomTarget<Drawable> =
        object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // The transition is run through a DrawableImageViewTarget wrapping the thumbnail;
                // if there is no transition, or it reports that it did not set the image, the
                // drawable is set directly.
                if (transition == null || !transition
                        .transition(resource, DrawableImageViewTarget(binding.productThumbnail))
                ) binding.productThumbnail.setImageDrawable(resource)
            }

            // Nothing is done on clear, so the thumbnail keeps whatever drawable it already shows.
            override fun onLoadCleared(placeholder: Drawable?) {}
        }

    /**
     * A null options object or null flags count as false. This runs last in bind, so the views it
     * hides stay hidden after the earlier steps set them to VISIBLE.
     */
    private fun updateOptionVisibility(product: CategoryDataProduct) {
        var insurancePlaceholder = false
        var prescriptionPlaceholder = false
        if (product.options != null) {
            if (product.options!!.insurancePlaceholder != null) {
                insurancePlaceholder = product.options!!.insurancePlaceholder!!
            }
            if (product.options!!.prescriptionPlaceholder != null) {
                prescriptionPlaceholder = product.options!!.prescriptionPlaceholder!!
            }
        }
        var weightAdjustment = false
        if (product.weightAdjustmentProduct != null) {
            weightAdjustment = product.weightAdjustmentProduct!!
        }
        // Insurance or prescription placeholders hide the quantity, packaging and status views,
        // and make the unit price INVISIBLE so its space is kept.
        if (insurancePlaceholder || prescriptionPlaceholder) {
            binding.subtotalText.visibility = View.GONE
            binding.quantityText.visibility = View.GONE
            binding.unitPriceText.visibility = View.INVISIBLE
            binding.sizeText.visibility = View.GONE
        }
        // Weight-adjustment products hide the same three views but leave the unit price shown.
        if (weightAdjustment) {
            binding.subtotalText.visibility = View.GONE
            binding.quantityText.visibility = View.GONE
            binding.sizeText.visibility = View.GONE
        }
    }

    /**
     * Runs after updatePrice, so when a discount applies it replaces the price text that
     * updatePrice wrote.
     */
    private fun updateDiscountPrice(product: CategoryDataProduct) {
        // A non-null facebookPrice hides the discount without reading the JSON.
        if (product.facebookPrice != null) {
            this.hideDiscount()
        } else {
            var discount: Int? = null

            // The discount is read at clients, then the client's objectId, then discount as an
            // Int; any exception from that lookup is printed, and discount stays null.
            try {
                val clients = product.productObject?.getAsJsonObject("clients")

                discount = clients
                    ?.getAsJsonObject(client?.objectId)
                    ?.get("discount")?.asInt
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (discount == null) {
                this.hideDiscount()
            } else {
                val sharedPreferences =
                    itemView.context.applicationContext as BaseApplication
                // Both prices are rounded by the application before they are compared; client must
                // be non-null here because of the !! on it.
                val v: Double =
                    sharedPreferences.roundPrice(product.getRetailPriceNewWithoutExtra(client!!.objectId))
                val t: Double =
                    sharedPreferences.roundPrice(product.getOriginalPricePriceNew(client.objectId))
                // A discount shows only when the original price is higher, for example discounted
                // 8.5 against original 10.0 with discount 15: productNameText shows 8.5,
                // unitPriceText shows 10.0 in red and struck through, and the label reads with
                // %percentage% replaced by "15%".
                if (t > v) {
                    this.showDiscount()
                    binding.productNameText.text = KotlinUtils.formatCurrency(
                        v, client.currency,
                        LoginRepository(sharedPreferences).loadGenericData()?.currencyMaxFractionDigits!!
                    )
                    binding.unitPriceText
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                    binding.unitPriceText.text = KotlinUtils.formatCurrency(
                        t, client.currency,
                        LoginRepository(sharedPreferences).loadGenericData()?.currencyMaxFractionDigits!!
                    )
                    // The span covers the whole formatted price and is applied by setting the text
                    // again as SPANNABLE.
                    val spannableString = SpannableString(binding.unitPriceText.text)
                    spannableString.setSpan(
                        StrikethroughSpan(), 0, spannableString.length, 0
                    )
                    binding.unitPriceText
                        .setText(spannableString, TextView.BufferType.SPANNABLE)
                    binding.productPriceText.text =
                        sharedPreferences.translate("discount_productLbl").replace(
                            "%percentage%",
                            "$discount%"
                        )
                } else {
                    binding.unitPriceText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color999999
                        )
                    )
                    // Any StrikethroughSpan on the current price text is removed, so the price
                    // shows plain when the original is not higher.
                    val oldStp = SpannableString(binding.unitPriceText.text)
                    for (span in oldStp
                        .getSpans(0, oldStp.length, StrikethroughSpan::class.java)) {
                        oldStp.removeSpan(span)
                    }
                    binding.unitPriceText
                        .setText(oldStp, TextView.BufferType.SPANNABLE)
                    this.hideDiscount()
                }
            }
        }
    }

    private fun showDiscount() {
        binding.productInfoLayout.visibility = View.VISIBLE
    }

    /**
     * The thumbnail's drawable is cleared first, so a recycled row does not show the previous
     * product's image while the new one loads.
     */
    private fun loadImage(product: CategoryDataProduct) {
        val imageUrl = product.imageUrl
        binding.productThumbnail.setImageDrawable(null)
        // A null or empty URL clears any pending request on the target and puts the basicloader
        // drawable in the background.
        if (imageUrl == null || imageUrl.length == 0) {
            Glide.with(itemView.context.applicationContext).clear(imageTarget)
            binding.productThumbnail.background = ContextCompat.getDrawable(itemView.context, R.drawable.basicloader)
        } else {
            val sharedPreferences =
                itemView.context.applicationContext as BaseApplication
            // Downloaded source data is cached on disk, and basicloader is shown if loading fails.
            val options =
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.basicloader)
            val requestBuilder = Glide.with(sharedPreferences)
                .asDrawable().apply(options)
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade())
            requestBuilder.load(product.imageUrl)
            requestBuilder.into(imageTarget)
        }
    }

    private fun hideDiscount() {
        binding.productInfoLayout.visibility = View.GONE
        binding.unitPriceText.setTextColor(ContextCompat.getColor(itemView.context, R.color.color999999))
    }

    /**
     * Both the remove button's tap and a long press on the row report the same product; the long
     * press returns true, so the event is consumed.
     */
    private fun setListeners(product: CategoryDataProduct) {
        binding.removeButton.setOnClickListener { v -> onInfoClick(this, product, v) }
        itemView.setOnLongClickListener { v -> onLongClick(this, product, v) }
    }

    /**
     * The button is shown only when productDescription is non-null and its string is non-empty;
     * otherwise it is INVISIBLE, which keeps its space in the layout.
     */
    private fun updateDescriptionVisibility(product: CategoryDataProduct) {
        if(product.productDescription != null && product.productDescription.toString().isNotEmpty())
            binding.removeButton.visibility = View.VISIBLE
        else
            binding.removeButton.visibility = View.INVISIBLE
        // The button's word (its label in the layout) shows only with the button.
        itemView.requireViewById<View>(R.id.removeButtonLabel).visibility = binding.removeButton.visibility
    }

    /**
     * The quantity is written as plain digits, so 3 shows as "3".
     */
    private fun updateQuantity(quantity: Int) {
        binding.subtotalText.visibility = View.VISIBLE
        binding.subtotalText.text = quantity.toString()
    }

    /**
     * A null or empty status hides the label; any other status shows one, and the text is cleared
     * before a branch sets it.
     */
    private fun updateStatus(status: String?) {
        when {
            status.isNullOrEmpty() -> binding.sizeText.visibility = View.GONE
            else -> {
                val baseApplication = itemView.context.applicationContext as BaseApplication
                binding.sizeText.visibility = View.VISIBLE
                binding.sizeText.text = ""
                when(status) {
                    "substituted" -> {
                        binding.sizeText.text = baseApplication.translate("Products_status_substituted")
                        binding.sizeText.setTextColor(Color.parseColor("#689F38"))
                    }
                    // This case matches when status equals the translated text of that key, not a
                    // fixed word.
                    baseApplication.translate("Products_status_removed") -> {
                        binding.sizeText.text = baseApplication.translate("Products_status_removed")
                        binding.sizeText.setTextColor(Color.parseColor("#FC4959"))
                    }
                    "missing" -> {
                        binding.sizeText.text = baseApplication.translate("Products_status_missing")
                        binding.sizeText.setTextColor(Color.parseColor("#FC4959"))
                    } else -> {
                        binding.sizeText.text = baseApplication.translate("Products_status_packaged")
                        binding.sizeText.setTextColor(Color.parseColor("#689F38"))
                    }
                }
            }
        }
    }

    /**
     * With custom options the text is the title, a comma and the options description, such as
     * "Pizza, Large"; with none it is the title alone.
     */
    private fun updateTitle(product: CategoryDataProduct) {
        val baseApplication = itemView.context.applicationContext as BaseApplication
        val title = product.getLocalizedProductTitle(baseApplication)
        val desc = product.customOptions?.let{
            "$title, ${it.buildDescription(baseApplication)}"
        } ?: title

        binding.productDescriptionText.text = desc
    }

    /**
     * When pricePerUnit has non-blank text after trimming, it is appended untrimmed after " - ",
     * so "500g" and "2/kg" give "500g - 2/kg"; a blank or null pricePerUnit leaves the packaging
     * only.
     */
    private fun updatePackaging(product: CategoryDataProduct) {
        binding.quantityText.visibility = View.VISIBLE
        val packaging = product.packagingString.toString()
        val packagingWithPrice = if (
            (product.pricePerUnit?.trim()?.length
                ?: 0) > 0) product.packagingString.toString() + " - " + product.pricePerUnit
            else packaging
        binding.quantityText.text = packagingWithPrice
    }

    /**
     * The price uses the client of the application's orderHistoryItem, which must be set, since
     * the !! throws otherwise. The rounded retail price is added to the custom options' total.
     */
    private fun updatePrice(product: CategoryDataProduct, quantity: Int) {
        binding.unitPriceText.visibility = View.VISIBLE
        val sharedPreferences = itemView.context.applicationContext as BaseApplication
        val clientId = sharedPreferences.orderHistoryItem?.client!!.objectId
        var totalPrice: Double = sharedPreferences.roundPrice(product.getRetailPriceNew(clientId))
        if(product.customOptions != null)
            totalPrice += product.customOptions!!.totalPrice()
        val currencyCode = getCurrencyCode()
        // With a currency code the total is formatted for the default locale with the stored
        // fraction-digit limit; without one it falls back to Double.toString, so 12.5 shows as
        // "12.5".
        if (currencyCode != null) {
            val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
            format.currency = Currency.getInstance(currencyCode)
            format.maximumFractionDigits = LoginRepository(sharedPreferences).loadGenericData()?.currencyMaxFractionDigits!!
            binding.unitPriceText.text = format.format(totalPrice)
        } else {
            binding.unitPriceText.text = totalPrice.toString()
        }
    }

    /**
     * Returns null when there is no orderHistoryItem, no client or no currency, which sends
     * updatePrice to its unformatted branch.
     */
    private fun getCurrencyCode(): String? {
        val application = itemView.context.applicationContext as BaseApplication
        val client = application.orderHistoryItem?.client
        return client?.currency
    }

    /**
     * The order of the steps matters: updateDiscountPrice must follow updatePrice, and
     * updateOptionVisibility must run last so its hiding is not undone.
     */
    fun bind(product: CategoryDataProduct, quantity: Int, status: String?) {
        setListeners(product)
        loadImage(product)
        updateTitle(product)
        updatePackaging(product)
        updatePrice(product, quantity)
        updateQuantity(quantity)
        updateStatus(status)
        updateDiscountPrice(product)
        updateDescriptionVisibility(product)
        updateOptionVisibility(product)
    }

    companion object {

        /**
         * The client is kept for the discount lookup; the view is inflated with attachToRoot false
         * because RecyclerView attaches row views itself.
         */
        fun create(
            client: Client?,
            parent: ViewGroup,
            listener: OrderItemProductViewHolderListener
        ): OrderItemProductViewHolder {
            val binding = ListItemOrderItemProductBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return OrderItemProductViewHolder(client, binding, listener)
        }

        /**
         * Reaches the listener through the holder, since companion functions have no instance of
         * their own.
         */
        private fun onInfoClick(
            holder: OrderItemProductViewHolder,
            product: CategoryDataProduct,
            v: View
        ) {
            holder.listener.onProductSelected(product)
        }

        private fun onLongClick(
            holder: OrderItemProductViewHolder,
            product: CategoryDataProduct,
            v: View
        ): Boolean {
            holder.listener.onProductSelected(product)
            return true
        }
    }
}
