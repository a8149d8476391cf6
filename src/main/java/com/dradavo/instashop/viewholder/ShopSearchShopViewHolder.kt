/*
 * Fills a shop row in shop search: name, short description, image, either a closed message or a
 * delivery time, delivery-speed and product ratings, and a divider, then forwards taps with the
 * shop and an online-order flag. bind calls one helper per area, and most helpers first hide or
 * clear their views before showing what the data allows, so a recycled holder does not keep the
 * previous shop's state. Labels come from BaseApplication.translate through the application
 * context, which must therefore be a BaseApplication. Rating texts are SpannableStrings with the
 * value in bold.
 */
package com.dradavo.instashop.viewholder

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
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
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemShopSearchShopBinding
import com.dradavo.instashop.models.pojo_models.Client

class ShopSearchShopViewHolder private constructor(
    val binding: ListItemShopSearchShopBinding,
    val listener: ShopSearchShopViewHolderListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * showBadge only sets the divider's visibility. supportOnlineOrder is passed to the listener
     * unchanged.
     */
    fun bind(shop: Client, showBadge: Boolean, supportOnlineOrder: Boolean) {

        bindDescription(shop = shop)
        bindRatings(shop = shop)
        bindStatus(shop = shop)
        bindName(shop = shop)
        bindImage(shop = shop)
        bindBadge(shouldBeVisible = showBadge)

        itemView.setOnClickListener {
            listener?.onShopClick(shop, supportOnlineOrder)
        }
    }

    private fun bindDescription(shop: Client) {
        binding.statusText.text = shop.businessShortDescription ?: ""
    }

    private fun bindName(shop: Client) {
        // A missing contact info or name shows empty text rather than leaving the previous shop's
        // name.
        binding.shopName.text = shop.contactInfo?.name ?: ""
    }

    private fun bindImage(shop: Client) {
        val image = shop.imageUrl
        // Clearing the drawable, and for empty URLs also the Glide request, keeps a recycled row
        // from showing or later receiving the previous shop's image.
        binding.ratingIcon.setImageDrawable(null)
        if (image.isNullOrEmpty()) {
            Glide.with(itemView.context.applicationContext).clear(binding.ratingIcon)
            binding.ratingIcon.background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.basicloader
            )
        } else {
            val baseApp = itemView.context.applicationContext as BaseApplication
            // DATA keeps the downloaded source in the disk cache. A failed load shows the
            // basicloader drawable.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.basicloader)

            Glide.with(baseApp)
                .asDrawable()
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .load(shop.imageUrl)
                .into(binding.ratingIcon)
        }
    }

    private fun bindBadge(shouldBeVisible: Boolean) {
        if (shouldBeVisible) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }
    }

    private fun bindStatus(shop: Client) {
        val status = getStatusText(shop)

        // A closed shop with a marketplace message shows that message. Every other case, including
        // a closed shop without a message, falls through to the delivery-time line.
        if (status != null) bindClosedStatus(status = status)
        else bindDeliveryTime(shop = shop)
    }

    private fun bindClosedStatus(status: String) {
        val baseApp = itemView.context.applicationContext as BaseApplication

        binding.shopSubtitle.visibility = View.VISIBLE
        binding.chevronIcon.visibility = View.GONE
        binding.addressText.visibility = View.VISIBLE
        binding.shopSubtitle.text =
            baseApp.translate("clientSearch_image_closed")
        binding.addressText.text = status
    }

    private fun bindDeliveryTime(shop: Client) {
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not a delivery
        // time follows.
        binding.shopSubtitle.visibility = View.INVISIBLE
        binding.chevronIcon.visibility = View.INVISIBLE
        binding.addressText.visibility = View.INVISIBLE
        binding.addressText.text = ""

        val deliveryTime = shop.clientStatus?.operationalStatus?.instantService?.deliveryTime?.toDouble()

        // Only positive times are shown. toInt truncates, so 25.7 shows as "25" plus the
        // translated minutes label.
        if (deliveryTime != null && deliveryTime > 0.0) {
            val baseApp = itemView.context.applicationContext as BaseApplication
            val minutesLabel = baseApp.translate("minutes_short")
            val deliveryTimeText = deliveryTime.toInt().toString() + " " + minutesLabel
            binding.chevronIcon.visibility = View.VISIBLE
            binding.addressText.visibility = View.VISIBLE
            binding.addressText.text = deliveryTimeText
        }
    }

    private fun bindRatings(shop: Client) {
        // A shop counts as rated when either rating text can be built. Otherwise the unrated
        // message takes over the distance text and the rating views are removed.
        if (!hasRatings(shop)) {
            val baseApp = itemView.context.applicationContext as BaseApplication
            binding.distanceText.visibility = View.VISIBLE
            binding.distanceText.text = baseApp.translate("unrated_shop_msg")
            binding.distanceIcon.visibility = View.GONE
            binding.shopRating.visibility = View.GONE
            binding.shopLogo.visibility = View.GONE
        } else {
            bindDeliveryRating(shop = shop)
            bindRating(shop = shop)
        }
    }

    private fun bindDeliveryRating(shop: Client) {
        // These views are hidden first, so a recycled row shows a delivery rating only if this
        // shop has one.
        binding.distanceText.visibility = View.GONE
        binding.distanceIcon.visibility = View.GONE

        val distance = createDeliveryRatingText(client = shop)

        if (distance != null) {
            binding.distanceText.visibility = View.VISIBLE
            binding.distanceIcon.visibility = View.VISIBLE
            binding.distanceText.setText(distance, TextView.BufferType.SPANNABLE)
        }
    }

    private fun bindRating(shop: Client) {
        binding.shopRating.visibility = View.GONE
        binding.shopLogo.visibility = View.GONE

        val rating = createProductRatingText(client = shop)

        if (rating != null) {
            binding.shopRating.visibility = View.VISIBLE
            binding.shopLogo.visibility = View.VISIBLE
            binding.shopRating.setText(rating, TextView.BufferType.SPANNABLE)
        }
    }

    private fun createDeliveryRatingText(client: Client): SpannableString? {
        val baseApp = itemView.context.applicationContext as BaseApplication

        val deliverySpeed = client.marketPlaceRating?.deliverySpeed
        // Ratings are strings, so only the exact text "0" is treated as no rating.
        if (deliverySpeed == null || deliverySpeed == "0") return null

        return baseToSpannableRating(baseApp.translate("rating_screen_deliverySpeed_v2"), deliverySpeed)
    }

    private fun createProductRatingText(client: Client): SpannableString? {
        val baseApp = itemView.context.applicationContext as BaseApplication

        // businessType is round-tripped through JSON so its "food" flag can be read from a
        // JsonObject. A failed parse leaves parser null, and the default prefix is used.
        val json = Gson().toJson(client.businessType)

        val parser = try {
            json?.let {
                Gson().fromJson(it, JsonObject::class.java)
            }
        } catch (e: Exception) {
            null
        }

        val productAccuracy = client.marketPlaceRating?.productAccuracy
        if (productAccuracy == null || productAccuracy == "0") return null

        var prefix = baseApp.translate("rating_screen_productAccuracy_v2")
        // A true "food" flag swaps the default label for the translated food label. Only that
        // label gets a colon added here.
        if (parser != null) {
            try {
                if (parser.get("food").asBoolean) {
                    prefix = baseApp.translate("marketPlaceCell_food") + ":"
                }
            } catch (e: Exception) {
                // a missing or non-boolean "food" flag keeps the default prefix
            }
        }

        return baseToSpannableRating(prefix, productAccuracy)
    }

    private fun getStatusText(client: Client): String? {
        // operationalStatus may be null, and closed must be exactly true, so a null closed flag
        // counts as open.
        val operationStatus = client.clientStatus.operationalStatus

        if(operationStatus?.closed == true) {
            operationStatus.closedMsgMarketplace?.let { return it }
        }

        return null
    }

    // Builds "<prefix> <value>" with the value in bold
    private fun baseToSpannableRating(prefix: String, value: String): SpannableString {
        val ratingString = "$prefix $value"
        val spannableString = SpannableString(ratingString)
        // For "Speed 4.8", the bold range is 6 to 9, which covers "4.8".
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            ratingString.length - value.length,
            ratingString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Both texts are built only to test for null; bindDeliveryRating and bindRating build them
     * again. The || stops after the first non-null result.
     */
    private fun hasRatings(client: Client) = createDeliveryRatingText(client) != null
            || createProductRatingText(client) != null

    companion object {
        fun create(
            parent: ViewGroup,
            listener: ShopSearchShopViewHolderListener?
        ): ShopSearchShopViewHolder {

            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = ListItemShopSearchShopBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return ShopSearchShopViewHolder(binding, listener)
        }
    }
}
