/*
 * Renders one cart product row with its image, quantity, localized name, formatted price and
 * packaging text, and forwards clicks and long presses to an optional listener that also supplies
 * the price. bind stores the product in a field, fills each view, and sets visibility last. Images
 * load through Glide into one CustomTarget owned by the holder. When a drawable arrives, the
 * target shows it and then picks the scale type from the stored product, its URL and, when no zoom
 * mode is set, the image's corner pixels.
 */
package com.dradavo.instashop.viewholder

import android.graphics.drawable.BitmapDrawable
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
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemCartProductWithCustomOptionsBinding
import com.dradavo.instashop.extensions.getLocalizedProductTitle
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Built only through create; client supplies the optional currency code used when formatting
 * prices.
 */
class CartProductWithCustomOptionsViewHolder private constructor(
  private val binding: ListItemCartProductWithCustomOptionsBinding,
  private val client: Client?,
  private val listener: CartProductWithCustomOptionsViewHolderListener?,
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Holds the last product passed to bind. applyScaleType reads it when an image arrives, so it
   * must be set before the load starts.
   */
  private var product: CategoryDataProduct? = null

  companion object {
    fun create(
      parent: ViewGroup,
      client: Client?,
      listener: CartProductWithCustomOptionsViewHolderListener?,
    ): CartProductWithCustomOptionsViewHolder {
      val binding = ListItemCartProductWithCustomOptionsBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false,
      )
      return CartProductWithCustomOptionsViewHolder(binding, client, listener)
    }
  }

  fun bind(product: CategoryDataProduct) {
    this.product = product
    bindImage(product)
    bindQuantity(product)
    bindName(product)
    bindPrice(product)
    bindPackaging(product)

    // Listeners are set again on each bind, so a recycled holder reports the current product and
    // not the one it showed before.
    itemView.setOnClickListener { listener?.onProductClick(product) }
    binding.productImage.setOnClickListener { listener?.onProductClick(product) }
    // Returning true marks the long press as consumed, so no click follows it.
    binding.productImage.setOnLongClickListener {
      listener?.onProductLongClick(product)
      true
    }

    // This must run after bindPrice, which forces titleText visible; otherwise placeholder
    // products would keep showing it.
    updateOptionsVisibility(product)
  }

  private fun updateOptionsVisibility(product: CategoryDataProduct) {
    // If either placeholder flag is true, the quantity, price and packaging views are hidden; a
    // null options object counts as false.
    val isInsuranceOrPrescription = product.options?.insurancePlaceholder == true ||
        product.options?.prescriptionPlaceholder == true

    if (isInsuranceOrPrescription) {
      binding.quantityText.visibility = View.GONE
      binding.titleText.visibility = View.GONE
      binding.optionsText.visibility = View.GONE
    } else {
      binding.quantityText.visibility = View.VISIBLE
      binding.titleText.visibility = View.VISIBLE
      binding.optionsText.visibility = View.VISIBLE
    }
  }

  private fun bindQuantity(product: CategoryDataProduct) {
    binding.quantityText.text = (product.quantity ?: 0).toString()
  }

  private fun bindImage(product: CategoryDataProduct) {
    val imageUrl = product.imageUrl
    // Clearing first keeps a recycled row from showing the previous product's image while the new
    // one loads.
    binding.productImage.setImageDrawable(null)
    if (imageUrl.isNullOrEmpty()) {
      // Cancels any load still aimed at the shared target, so a late result cannot land on this
      // row.
      Glide.with(itemView.context.applicationContext).clear(imageTarget)
      binding.productImage.background = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.basicloader,
      )
      return
    }

    val context = itemView.context.applicationContext as BaseApplication
    val requestOptions = RequestOptions()
      .diskCacheStrategy(DiskCacheStrategy.DATA)
      .error(R.drawable.basicloader)

    val request = Glide.with(context)
      .asDrawable()
      .apply(requestOptions)

    @Suppress("CheckResult")
    request
      .transition(DrawableTransitionOptions.withCrossFade())
      .load(product.imageUrl)
      .into(imageTarget)
  }

  private fun bindPackaging(product: CategoryDataProduct) {
    binding.optionsText.text = product.packagingString
  }

  private fun bindPrice(product: CategoryDataProduct) {
    val price: Double = listener?.getPrice(product) ?: 0.0

    val baseApplication = itemView.context.applicationContext as BaseApplication
    val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())

    // A null or empty client currency keeps the formatter's default currency.
    client?.currency?.takeIf { it.isNotEmpty() }?.let { formatter.currency = Currency.getInstance(it) }

    val dataEntry =
      LoginRepository(baseApplication).loadGenericData()
    // The maximum fraction digits come from stored generic data. For example, with 0 a price of
    // 12.75 prints as 13 with the currency symbol.
    formatter.maximumFractionDigits = dataEntry?.currencyMaxFractionDigits!!

    binding.titleText.visibility = View.VISIBLE
    // The price is shown in titleText, while bindName writes the name into priceText.
    binding.titleText.text = formatter.format(price)
  }

  private fun bindName(product: CategoryDataProduct) {
    val baseApplication = itemView.context.applicationContext as BaseApplication
    val localizedTitle = product.getLocalizedProductTitle(baseApplication)
    binding.priceText.text = localizedTitle
  }

  private fun hasDarkCorners(drawable: Drawable): Boolean {
    // Works only on bitmap drawables; any other drawable type counts as not dark.
    val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return false
    // Counts the corners whose sampled pixel, read as a signed ARGB int, is above the fixed
    // threshold. The result is true when fewer than two corners pass.
    var corners = 0
    if (bitmap.getPixel(2, 2) > "-724000".toInt()) corners++ // top-left
    if (bitmap.getPixel(2, bitmap.height - 2) > "-724000".toInt()) corners++ // bottom-left
    if (bitmap.getPixel(bitmap.width - 2, 2) > "-724000".toInt()) corners++ // top-right
    if (bitmap.getPixel(bitmap.width - 2, bitmap.height - 2) > "-724000".toInt()) corners++ // bottom-right

    return corners < 2
  }

  private fun applyScaleType(drawable: Drawable) {
    val curProduct = product ?: return
    val imageUrl = curProduct.imageUrl ?: return
    val baseApp = (binding.root.context.applicationContext as BaseApplication)

    // Both checks ignore case, so ".GIF" counts as a gif.
    val isPngOrGif = imageUrl.lowercase(Locale.US).let { it.endsWith(".png") || it.endsWith(".gif") }
    // A zoom mode of -1 means none is set; 0 selects CENTER_CROP and any other value selects
    // FIT_CENTER.
    var imgZoomMode = baseApp.getImageZoomMode(curProduct)

    // Without an explicit zoom mode, decide from the brightness of the image corners
    if (!isPngOrGif && imgZoomMode == -1 && baseApp.isUserLoggedIn) {
      // Example: a logged-in user, a .jpg URL, mode -1 and corners that are not dark give mode 1,
      // so FIT_CENTER; dark corners give 0, so CENTER_CROP.
      imgZoomMode = if (!hasDarkCorners(drawable)) 1 else 0
    }

    if (isPngOrGif || imgZoomMode != 0) {
      binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER
    } else {
      binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP
    }
  }

  /**
   * One target serves every bind of this holder, so starting a new load into it replaces the
   * request still pending for this row.
   */
  private val imageTarget = object : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
      // With no transition the drawable is set directly.
      if (transition != null) {
        // Glide's transition returns true when it has put the drawable into the view itself; when
        // it returns false, the drawable is set here.
        val isSuppressed =
          transition.transition(resource, DrawableImageViewTarget(binding.productImage))
        if (isSuppressed == false) {
          binding.productImage.setImageDrawable(resource)
        }
      } else {
        binding.productImage.setImageDrawable(resource)
      }
      applyScaleType(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
  }
}
