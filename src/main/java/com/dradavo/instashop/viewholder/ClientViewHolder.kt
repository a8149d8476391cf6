/*
 * Binds one DataItem.ClientItem into a RecyclerView row: it loads logo images with Glide, picks a
 * localized subtitle, and derives closed, delivery-time, rating, minimum-order and badge labels
 * from the Client's status fields. Instances come only from create, which inflates
 * ListItemClientBinding and stores the ClientViewHolderListener. bind runs again whenever the
 * holder is reused for another client, which is why many views are set to GONE in the else
 * branches. Texts come from BaseApplication.translate, and prices from roundPrice plus
 * KotlinUtils.formatCurrency. A tap on the card goes through handleClick, first to the listener
 * and then to AdjustEventObject.trackVendorEvent.
 */
package com.dradavo.instashop.viewholder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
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
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.databinding.ListItemClientBinding
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.AdjustEventObject
import com.dradavo.instashop.utils.KotlinUtils
import java.util.Locale
import org.json.JSONException

/**
 * The constructor is private, so the binding and the listener that handleClick later notifies are
 * always supplied by create.
 */
class ClientViewHolder private constructor(
    private val binding: ListItemClientBinding,
    private val listener: ClientViewHolderListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * SetTextI18n is suppressed because the delivery-time and rating texts are built by joining
     * numbers with translations.
     */
    @SuppressLint("SetTextI18n")
    fun bind(item: DataItem.ClientItem) {
        val client = item.client
        val context = itemView.context.applicationContext as BaseApplication
        // This is reset before the closed-message checks, so a recycled row does not keep the
        // closed text of a previously bound client.
        binding.nameText.visibility = GONE

        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .centerCrop()
            .placeholder(R.drawable.cb_background)
            .centerInside()

        val logoUrl = client.imageUrl
        // For a null or empty imageUrl, any pending Glide load into statusImage is cleared first,
        // so an earlier request cannot later overwrite the ic_no_logo placeholder set here.
        if (logoUrl.isNullOrEmpty()) {
            Glide.with(context).clear(binding.statusImage)
            binding.statusImage.setBackgroundColor(ContextCompat.getColor(context, R.color.menu_item_header_bg_color))
            binding.statusImage.setImageResource(R.drawable.ic_no_logo)
            binding.statusImage.scaleType = ImageView.ScaleType.CENTER_INSIDE

        } else {
            binding.statusImage.setBackgroundColor(ContextCompat.getColor(context, R.color.material_grey_100))
            binding.statusImage.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context)
                .load(logoUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.statusImage)
        }

        // Localized subtitle: the display language's text, else the English one

        if (client.marketPlaceLogoSubtitle != null) {

            val subtitle = client.marketPlaceLogoSubtitle
            try {
                val parser = Gson()
                // Gson serializes the subtitle object again so it can be read as a JsonObject
                // keyed by language code, in the shape {"<lang>": {"text": ...}}.
                val obj  = parser.toJson(subtitle) // Json string of the subtitle
                val jobj = parser.fromJson(obj, JsonObject::class.java)
                var phoneNumber: String? = null
                // The display language's entry wins, and "en" is used only when that key is
                // absent; with neither key phoneNumber stays null and phoneText is hidden.
                if (jobj.has(context.displayLanguage)) {
                    try {
                        phoneNumber = jobj.getAsJsonObject(context.displayLanguage)["text"]?.asString
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (jobj.has("en")) {
                    try {
                        phoneNumber = jobj.getAsJsonObject("en")["text"]?.asString
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                if (phoneNumber != null) {
                    binding.phoneText.visibility = VISIBLE
                    binding.phoneText.text = phoneNumber
                } else {
                    binding.phoneText.visibility = GONE
                }
            } catch (e: Exception) {
            }

        } else {
            binding.phoneText.visibility = GONE
        }

        // arrowImage takes its source in this order: marketPlaceLogoUrl, then logoUrl, then the
        // ic_no_logo drawable after any pending Glide load is cleared.
        if (!client.marketPlaceLogoUrl.isNullOrEmpty()) {
            Glide.with(context).load(client.marketPlaceLogoUrl).into(binding.arrowImage)
            binding.totalText.text =  client.displayName ?: ""
        } else {
            if (!client.logoUrl.isNullOrEmpty())
                Glide.with(context).load(client.logoUrl).into(binding.arrowImage)
            else {
                Glide.with(context).clear(binding.arrowImage)
                binding.arrowImage.setImageResource(R.drawable.ic_no_logo)
            }

            binding.totalText.text =  client.displayName ?: ""
        }

        client.contactInfo?.let {
            binding.priceText.text = it.name
        }

        // Non-empty classifications show classificationTitles; a null or empty list hides the
        // label.
        if (client.classifications != null && client.classifications.isNotEmpty()) {
            binding.labelText.text = client.classificationTitles
            binding.labelText.visibility = VISIBLE
        } else {
            binding.labelText.visibility = GONE
        }

        // Closed message

        var date: String? = null
        // This is the first pass at the closed message; the cleaner check further down sets
        // nameText visibility again and decides what is finally shown.
        if (client.clientStatus != null) {
            if (client.clientStatus?.operationalStatus?.closed == true) {
                if (!client.clientStatus?.operationalStatus?.closedMsgMarketplace.isNullOrEmpty()) {
                    binding.nameText.visibility = VISIBLE
                    date = client.clientStatus?.operationalStatus?.closedMsgMarketplace
                    binding.nameText.text = date
                }
            }
        }
        // The delivery time is clamped and formatted: -5 becomes 0 and shows "0 <minutes_short>",
        // 45 shows "45 <minutes_short>", and anything above 119, such as 150, blanks the text.
        var minutesToDelivery: Int? = client.clientStatus?.operationalStatus?.instantService?.deliveryTime?.toInt()
        // The minutes label applies only when instant service is enabled and cleaner is not true;
        // every other client gets the schedule-order indication instead.
        if (client.clientStatus?.operationalStatus?.instantService?.enabled == true && (client.cleaner != true)) {
            
            if (minutesToDelivery != null && minutesToDelivery < 0) {
                minutesToDelivery = 0
            }

            if (minutesToDelivery != null && minutesToDelivery > 119) {
                binding.addressText.text = ""
            } else {
                binding.addressText.text = "$minutesToDelivery ${context.translate("minutes_short")}"
                binding.addressText.visibility = VISIBLE
            }

        } else {
            binding.addressText.text =  context.translate("marketplace_schedule_order_indication")
            binding.addressText.visibility = VISIBLE
        }

        if (client.marketPlaceRating != null) {
            // nofRatings may arrive as a Double or a String. A Double of 620.0 shows "(500+)",
            // 37.0 shows "(37)" and 0.0 hides the view; a String "12" shows "(12)".
            var rating: Any? = client.marketPlaceRating?.nofRatings

            if (rating is Double) {
                binding.dateText.visibility = if (rating > 0.0) VISIBLE else GONE
                if (rating > 500.0) {
                    binding.dateText.visibility = VISIBLE
                    rating = "(500+)"
                } else {
                    rating = "(${rating.toInt()})"
                }
            } else if (rating is String) {
                if (rating.isEmpty())
                    binding.dateText.visibility = GONE
                binding.dateText.visibility = VISIBLE
                rating = "($rating)"
            }
            binding.dateText.text = rating?.toString()

            val ratingLabel = client.marketPlaceRating?.serviceRating
            val recommendedPercentage = client.marketPlaceRating.productAccuracy
            val averageRating = client.marketPlaceRating.deliverySpeed
            // The fallback score is the mean of deliverySpeed and productAccuracy, rounded by
            // roundTo to one decimal; for example, 4.6 and 4.2 give 4.4.
            val computedRating = BaseApplication.roundTo((averageRating.toDouble() + recommendedPercentage.toDouble())/2, 1)

            binding.detailsLayout.visibility = VISIBLE

            // serviceRating is preferred when isNonZeroValue accepts it. Otherwise the computed
            // mean is shown only when both of its parts pass isNonZeroValue. With no label and no
            // usable parts, the whole details block is hidden.
            if (ratingLabel != null) {
                if (context.isNonZeroValue(ratingLabel)) {
                    binding.amountText.text = ratingLabel
                } else if (context.isNonZeroValue(recommendedPercentage) && context.isNonZeroValue(averageRating)) {
                    binding.amountText.text = String.format(computedRating.toString())
                }
            } else if (context.isNonZeroValue(recommendedPercentage) && context.isNonZeroValue(averageRating)) {
                binding.amountText.text = String.format(computedRating.toString())
            } else {
                binding.detailsLayout.visibility = GONE
            }
        } else {
            binding.dateText.visibility = GONE
            binding.amountText.text = ""
            binding.detailsLayout.visibility = GONE
        }

        // This makes the final closed-message decision: only a client whose cleaner is false and
        // that is closed with a non-empty closedMsgMarketplace keeps nameText visible; cleaner
        // true or null hides it.
        if (client.cleaner == false) {
            if (client.clientStatus != null) {
                if (client.clientStatus?.operationalStatus?.closed == true) {
                    if (!client.clientStatus?.operationalStatus?.closedMsgMarketplace.isNullOrEmpty()) {
                        binding.nameText.visibility = VISIBLE
                        date = client.clientStatus?.operationalStatus?.closedMsgMarketplace
                        binding.nameText.text = date
                    } else {
                        binding.nameText.visibility = GONE
                    }
                } else {
                    binding.nameText.visibility = GONE
                }
            } else {
                binding.nameText.visibility = GONE
            }
        } else {
            binding.nameText.visibility = GONE
        }

        // Minimum order

        if (client.clientStatus?.info != null && client.clientStatus?.info?.showMinimumOrder != null)
            if (client.clientStatus?.info?.showMinimumOrder == true) {
                binding.emailText.visibility = VISIBLE
                // minimumOrder must be non-null once showMinimumOrder is true, because the !!
                // throws a NullPointerException otherwise.
                val price = context.roundPrice(client.clientStatus?.info?.minimumOrder!!.toDouble())
                val currency = client.currency

                val presetValue = LoginRepository(context).loadGenericData()?.currencyMaxFractionDigits

                // currencyMaxFractionDigits from LoginRepository's stored generic data must also
                // be present here for the same reason.
                val personalizedPrice = KotlinUtils.formatCurrency(price, currency, presetValue!!)
                // The formatted price replaces the %amount% placeholder in the
                // client_selection_min_order translation.
                binding.emailText.text = context.translate("client_selection_min_order").replace("%amount%", personalizedPrice)

            } else {
                binding.emailText.visibility = GONE
            }
        else
            binding.emailText.visibility = GONE

        // The badge shows only when instapoints is exactly true; false or null hide it.
        if (client.instapoints == true) {
            binding.badgeImage.visibility = VISIBLE
        } else {
            binding.badgeImage.visibility = GONE
        }

        // avatarImage is mirrored horizontally (scaleX -1) when the display language's locale lays
        // out right-to-left, and shown normally for left-to-right.
        binding.avatarImage.scaleX = if (TextUtils.getLayoutDirectionFromLocale(Locale.forLanguageTag(context.displayLanguage)) == View.LAYOUT_DIRECTION_LTR) 1F else -1F

        // Handle click in one other function

        binding.cardView.setOnClickListener {
            // The listener is notified before the tracking event is sent; see handleClick.
            handleClick(this, client, context, it)
        }
    }

    companion object {

        /**
         * attachToRoot is false because RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup, listener: ClientViewHolderListener): ClientViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemClientBinding.inflate(inflater, parent, false)
            return ClientViewHolder(binding, listener)
        }

        /**
         * Passes the tapped client to the holder's listener, then passes the same client to
         * AdjustEventObject.trackVendorEvent.
         */
        private fun handleClick(holder: ClientViewHolder, client: Client, activity: BaseApplication, view: View) {

            holder.listener.onClientClick(client)
            AdjustEventObject.trackVendorEvent(activity, client)
        }
    }
}
