/*
 * Binds one cart product to a RecyclerView row: its image, count, name, total price and packaging.
 * It also wires the row's controls to a CartProductViewHolderListener. bind stores the product,
 * runs the bindX helpers, sets the listeners and applies placeholder visibility last. Images load
 * through Glide into one reused custom target, whose callback sets the drawable and then chooses a
 * scale type from the stored product. Two flags track long presses on the increase and decrease
 * buttons, so a release callback fires once when such a press ends.
 */
package com.dradavo.instashop.viewholder

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.dradavo.instashop.databinding.ListItemCartProductBinding
import com.dradavo.instashop.extensions.buildDescription
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository
import timber.log.Timber
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CartProductViewHolder private constructor(
    private val binding: ListItemCartProductBinding,
    private val client: Client?,
    private val listener: CartProductViewHolderListener?
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * True from a long press on the increase button until its next up or cancel event, and only
     * then does onPlusRelease fire.
     */
    private var xLongPressed = false
    /**
     * Same role as xLongPressed, but for the decrease button and onMinusRelease.
     */
    private var wLongPressed = false
    private var product: CategoryDataProduct? = null

    /**
     * Rounded retail price for the client's objectId, or 0.0 when there is no client or id, which
     * makes the shown total zero.
     */
    private fun calculateUnitPrice(product: CategoryDataProduct): Double {
        val application = itemView.context.applicationContext as BaseApplication
        return if (client?.objectId != null) application.roundPrice(product.getRetailPriceNew(client.objectId!!)) else 0.0
    }

    private fun applyScaleType(drawable: Drawable) {
        // Reads the product stored by bind and leaves the scale type unchanged when there is no
        // product or image URL.
        val product = this.product ?: return
        val imageUrl = product.imageUrl ?: return
        val application = binding.root.context
            .applicationContext as BaseApplication
        // PNG and GIF images always get FIT_CENTER, whatever the zoom mode is.
        var isPng = imageUrl.lowercase(Locale.US).let { it.endsWith(".png") || it.endsWith(".gif") }
        var imageZoomMode = application.getImageZoomMode(product)
        // Without a stored zoom mode, decide from the image corners
        if (!isPng && imageZoomMode == -1 && application.isUserLoggedIn) {
            // Example: a .jpg with mode -1 and only one light corner makes hasLightCorners true,
            // so mode 0 and CENTER_CROP; three light corners give mode 1 and FIT_CENTER.
            imageZoomMode = if (hasLightCorners(drawable)) 0 else 1
        }
        if (!isPng && imageZoomMode == 0) {
            binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * One target is reused across binds, so each new Glide load into it replaces the request from
     * this holder's previous bind.
     */
    private val imageTarget: CustomTarget<Drawable> =
        object : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Runs the cross-fade through an ImageView target; when there is no transition or
                // it declines, the drawable is set directly.
                if (transition == null || !transition.transition(
                        resource,
                        DrawableImageViewTarget(binding.productImage)
                    )
                ) {
                    binding.productImage.setImageDrawable(resource)
                }
                // The scale type is chosen after the drawable is set, from the product of the
                // latest bind.
                applyScaleType(resource)
            }
        }


    // Region Private Methods
    private fun updateControlVisibility(product: CategoryDataProduct) {
        val insurance_placeholder = product.options?.insurancePlaceholder ?: false
        val prescription_placeholder = product.options?.prescriptionPlaceholder ?: false

        // Either placeholder flag hides the price, increase, title and options views, while the
        // decrease button and the name keep their state.
        if (insurance_placeholder || prescription_placeholder) {
            binding.priceText.visibility = View.GONE
            binding.increaseButton.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.optionsText.visibility = View.GONE
        } else {
            binding.priceText.visibility = View.VISIBLE
            binding.increaseButton.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.optionsText.visibility = View.VISIBLE
        }
    }

    private fun bindQuantity(product: CategoryDataProduct) {
        setQuantityText(product.quantity ?: 0)
    }

    private fun bindImage(product: CategoryDataProduct) {
        val imageUrl = product.imageUrl
        // Clears the recycled row's old image before the new load or placeholder.
        binding.productImage.setImageDrawable(null)
        if (imageUrl.isNullOrEmpty()) {
            // With no URL, any pending load into the shared target is cancelled and the loader
            // drawable is shown as background.
            Glide.with(itemView.context.applicationContext).clear(imageTarget)
            binding.productImage.background = itemView.context.getDrawable(R.drawable.basicloader)
        } else {
            val application = itemView.context.applicationContext as BaseApplication
            Glide
                .with(application)
                .asDrawable()
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.basicloader)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .load(product.imageUrl)
                .into(imageTarget)
        }
    }

    private fun bindPackaging(product: CategoryDataProduct) {
        binding.optionsText.text = product.packagingString
    }

    private fun bindPrice(product: CategoryDataProduct) {
        // Example: quantity 3 at a unit price of 2.5 shows 7.5 formatted in the default locale,
        // using the client's currency when one is set.
        val quantity = product.quantity ?: 0
        val price = calculateUnitPrice(product)

        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        val currencySign = client?.currency ?: ""
        // Currency.getInstance throws IllegalArgumentException unless the code is a known ISO 4217
        // code. The client's currency is therefore applied only when one is set.
        if (currencySign.isNotEmpty()) currencyFormat.currency = Currency.getInstance(currencySign)
        val application = binding.root.context.applicationContext as BaseApplication
        val dec = LoginRepository(application).loadGenericData()
        // Fraction digits come from the stored generic data, which must exist with
        // currencyMaxFractionDigits set.
        currencyFormat.maximumFractionDigits = dec!!.currencyMaxFractionDigits!!
        // Made visible here, but updateControlVisibility runs later in bind and may hide it again.
        binding.titleText.visibility = View.VISIBLE
        binding.titleText.text = currencyFormat.format(price * quantity)
    }

    private fun bindName(product: CategoryDataProduct) {
        val application = itemView.context.applicationContext as BaseApplication
        var name = product.getLocalizedProductTitle(application)
        // When custom options carry a result, its description is appended after a comma.
        if (product.mCustomOptions != null && product.mCustomOptions!!.result != null) {
            name += ", " + product.mCustomOptions!!.result!!.buildDescription(application)
        }
        // The name goes into quantityText, while setQuantityText writes the count into priceText.
        binding.quantityText.text = name
    }

    // Counts corner pixels that are near-white or transparent;
    // returns true when fewer than two corners are
    private fun hasLightCorners(drawable: Drawable): Boolean {
        // Needs a BitmapDrawable, because the cast fails for any other drawable type.
        val bitmap = (drawable as BitmapDrawable).bitmap
        var lightCounter = 0
        // Corners are sampled 2 pixels in from each edge and compared as signed ARGB ints.
        if (bitmap.getPixel(2, 2) > "-724000".toInt()) {
            lightCounter++
        }
        if (bitmap.getPixel(2, bitmap.height - 2) > "-724000".toInt()) {
            lightCounter++
        }
        if (bitmap.getPixel(bitmap.width - 2, 2) > "-724000".toInt()) {
            lightCounter++
        }
        if (bitmap.getPixel(bitmap.width - 2, bitmap.height - 2) > "-724000".toInt()) {
            lightCounter++
        }
        // Two or more light corners give false.
        return lightCounter < 2
    }
    // End Region Private Methods // Region
    // Public Methods

    fun setQuantityText(quantity: Int) {
        binding.priceText!!.text = "$quantity"
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(product: CategoryDataProduct) {
        // A recycled holder may keep flags from a press on its earlier product, so they are reset.
        xLongPressed = false
        wLongPressed = false
        // Must be set before bindImage, because the image target's callback reads this.product.
        this.product = product

        bindImage(product)
        bindQuantity(product)
        bindName(product)
        bindPrice(product)
        bindPackaging(product)
        itemView.setOnClickListener { _: View? -> listener?.onProductClick(product) }
        binding.productImage.setOnClickListener { view: View? -> listener?.onProductClick(product) }
        // Returning true consumes the long click, so no click fires after it.
        binding.productImage.setOnLongClickListener { view: View? ->
            listener?.onProductLongClick(product)
            true
        }

        binding.increaseButton.setOnClickListener { v ->
            Timber.tag("hello").d("setOnClickListener: " + System.currentTimeMillis())
            listener?.onPlusClick(product)
        }
        binding.decreaseButton.setOnClickListener { v -> listener?.onMinusClick(product) }
        binding.increaseButton.setOnLongClickListener { v ->
            Timber.tag("hello").d("setOnLongClickListener: " + System.currentTimeMillis())
            xLongPressed = true
            listener?.onPlusLongClick(product)
            true
        }
        // Watches up and cancel events to detect the end of a long press on the button.
        binding.increaseButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_CANCEL -> {
                    Timber.tag("hello").d("ACTION_CANCEL: " + System.currentTimeMillis())
                    // Release fires only if this gesture became a long press, and the flag is then
                    // cleared so the next tap starts clean.
                    if (xLongPressed) listener?.onPlusRelease()
                    xLongPressed = false
                }

                MotionEvent.ACTION_UP -> {
                    Timber.tag("hello").d("ACTION_UP: " + System.currentTimeMillis())
                    if (xLongPressed) listener?.onPlusRelease()
                    xLongPressed = false
                }
            }
            // Forwarding to the view's own onTouchEvent keeps its click and long-click detection
            // working, and its result reports whether the event was consumed.
            v.onTouchEvent(event)
        }

        binding.decreaseButton.setOnLongClickListener { v ->
            wLongPressed = true
            listener?.onMinusLongClick(product)
            true
        }
        binding.decreaseButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_CANCEL -> {
                    Timber.tag("hello").d("ACTION_CANCEL: " + System.currentTimeMillis())
                    // Mirrors the increase button: release fires only after a long press.
                    if (wLongPressed) listener?.onMinusRelease()
                    wLongPressed = false
                }

                MotionEvent.ACTION_UP -> {
                    Timber.tag("hello").d("ACTION_UP: " + System.currentTimeMillis())
                    if (wLongPressed) listener?.onMinusRelease()
                    wLongPressed = false
                }
            }
            v.onTouchEvent(event)
        }

        // Runs last so that placeholder hiding overrides the visibility set by bindPrice.
        updateControlVisibility(product)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            client: Client?,
            listener: CartProductViewHolderListener?
        ): CartProductViewHolder {
            val binding =
                ListItemCartProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CartProductViewHolder(binding, client, listener)
        }
    }
}
