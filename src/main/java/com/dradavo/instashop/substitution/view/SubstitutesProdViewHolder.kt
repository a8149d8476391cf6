/*
 * Renders one substitute product row: it loads the image with Glide, picks a localized title,
 * formats a price when a product id is given, colours the row by selection state, and shows
 * optional packaging, unit-price and default/preferred labels. Row taps, long presses and icon
 * taps pass the product and its adapter position to the listener given to create. The constructor
 * is private, so create is the only way to build a holder.
 */
package com.dradavo.instashop.substitution.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.SubtituteProductListItemBinding
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils

class SubstitutesProdViewHolder private constructor(
    private val binding: SubtituteProductListItemBinding,
    private val listener: SubstitutesProdViewHolderListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Recycled holders keep the last row's view state, so every optional view is either reset
     * first (icons here, labels further down) or set in both branches of its check.
     */
    fun bind(productId: String?, orderCurrency: String?, product: CategoryDataProduct, position: Int) {
        val baseApplication = itemView.context.applicationContext as? BaseApplication
        binding.leftIcon.visibility = View.GONE
        binding.rightIcon.visibility = View.GONE
        val requestOption = RequestOptions().centerCrop().centerInside().placeholder(R.drawable.basicloader)
        // A null imageUrl is passed as an empty string so load always gets a non-null model, and
        // the loader placeholder is shown while the request runs.
        Glide.with(itemView.context.applicationContext)
            .load(product.imageUrl ?: "")
            .apply(requestOption)
            .into(binding.imageView)

        var title = ""
        // The title comes from the localized entry for the app's display language, else from the
        // plain title, else an empty string. A missing language key or a value that can't be read
        // as a string throws and lands in the catch, which also falls back to product.title.
        if (product.localizedTitle != null && baseApplication != null) {
            try {
                val languageTitle: String? = product.localizedTitle!![baseApplication.displayLanguage].asString
                title = if (languageTitle.isNullOrEmpty()) product.title ?: "" else languageTitle
            } catch (e: Exception) {
                title = product.title ?: ""
            }
        } else {
            title = product.title ?: ""
        }
        binding.footerText.text = title

        // The price is computed only when productId is non-null: the retail price for that id,
        // rounded by the application, then formatted in the order currency with the max fraction
        // digits from the stored generic data.
        productId?.let {
            val price = baseApplication?.roundPrice(product.getRetailPriceNew(it))

            binding.detailText.text = KotlinUtils.formatCurrency(
                price!!,
                orderCurrency, LoginRepository(baseApplication!!).loadGenericData()?.currencyMaxFractionDigits!!
            )
        }

        // The info icons appear only for products with a description. Only the right icon gets a
        // handler, and it calls the same onProductClick as tapping the row.
        if (product.productDescription != null) {
            binding.leftIcon.visibility = View.VISIBLE
            binding.rightIcon.visibility = View.VISIBLE
            binding.rightIcon.setOnClickListener {
                listener.onProductClick(product, position)
            }
        }

        // A selected substitute gets the accent background and white text on all three text views.
        // Otherwise it gets the sheet background, blue title and price, and grey subtitle. Both
        // branches set every colour, so a recycled row never keeps the other state's colours.
        if (product.isTheSelectedSubstitute) {
            binding.itemLayout.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.accent
                )
            )
            binding.footerText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            binding.subtitleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            binding.detailText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        } else {
            binding.itemLayout.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.bottom_sheet_color
                )
            )
            binding.footerText.setTextColor(ContextCompat.getColor(itemView.context, R.color.billing_label_blue))
            binding.subtitleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.subtitle_text_gray))
            binding.detailText.setTextColor(ContextCompat.getColor(itemView.context, R.color.billing_label_blue))
        }

        if (product.packagingString.isNullOrEmpty()) {
            binding.subtitleText.visibility = View.GONE
        } else {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = product.packagingString
        }
        if (product.pricePerUnit.isNullOrEmpty()) {
            binding.labelText.visibility = View.GONE
        } else {
            binding.labelText.visibility = View.VISIBLE
            binding.labelText.text = product.pricePerUnit
        }

        binding.itemLayout.setOnClickListener {
            listener.onProductClick(product, position)
        }

        // Long press and the arrow icon both call openProductImage. Returning false reports the
        // long click as not consumed.
        binding.itemLayout.setOnLongClickListener {
            listener.openProductImage(product, position)
            false
        }

        binding.arrowIcon.setOnClickListener {
            listener.openProductImage(product, position)
        }

        // Default takes precedence over preferred: a product flagged as both shows only the
        // default label. The preferred label is written into priceText.
        binding.titleView.visibility = View.GONE
        binding.priceText.visibility = View.GONE
        if (product.default == true) {
            binding.titleView.visibility = View.VISIBLE
            binding.titleView.text = baseApplication?.translate("default_product")
        } else if (product.preferred == true) {
            binding.priceText.visibility = View.VISIBLE
            binding.priceText.text = baseApplication?.translate("preferred_product")
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: SubstitutesProdViewHolderListener): SubstitutesProdViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = SubtituteProductListItemBinding.inflate(layoutInflater, parent, false)
            return SubstitutesProdViewHolder(binding, listener)
        }
    }
}
