/*
 * Shows the current location as one address line in a RecyclerView row, under a translated title.
 * bind passes this holder's own binding and listener to bindLocation. bindLocation picks the
 * address text from the LocationInfo by a chain of fallbacks and sends taps on the edit area to
 * the optional listener.
 */
package com.dradavo.instashop.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemSuperStoreAddressBinding
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.utils.KotlinUtils

class AddressViewHolder private constructor(
    private val binding: ListItemSuperStoreAddressBinding,
    private val listener: AddressViewHolderListener?
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        locationInfo: LocationInfo
    ) {
        val context = itemView.context
        bindLocation(context, binding, locationInfo, listener)
    }

    /**
     * This is public and takes the binding and listener as parameters, so any matching binding can
     * be filled.
     */
    fun bindLocation(context: Context, binding: ListItemSuperStoreAddressBinding, locationInfo: LocationInfo,
                     listener: AddressViewHolderListener?) {
        val baseApplication = context.applicationContext as BaseApplication

        val subLocality = locationInfo.subLocality
        val firstAddressLine = locationInfo.firstAddressLine
        val secondAddressLine = locationInfo.secondAddressLine
        // Uses both address lines when the second exists; otherwise sub-locality and first line.
        // Next comes sub-locality alone, then the country, read from the stored location JSON if
        // the location has none. A missing line reads as empty, and missing parts are left out.
        val addressText = if (!secondAddressLine.isNullOrEmpty()) {
            // Example: first line "12 Main St" and second line "Floor 2" give "12 Main St, Floor
            // 2". With no second line and sub-locality "Downtown", the result is "Downtown, 12
            // Main St".
            listOf(firstAddressLine, secondAddressLine).filterNot { it.isNullOrEmpty() }.joinToString(", ")
        }
        else if (!firstAddressLine.isNullOrEmpty()) {
            listOfNotNull(subLocality, firstAddressLine).joinToString(", ")
        }
        else if (subLocality != null) "$subLocality"
        else (locationInfo.country ?: KotlinUtils.getLocationJson(
            baseApplication
        ).get("country").asString)

        binding.addressTitle.text = baseApplication.translate("marketplace_current_location").toString()
        binding.addressText.text = addressText

        // The listener is set again on every bind; when it is null, a tap does nothing.
        binding.editLayout.setOnClickListener {
            listener?.onAddressClick()
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: AddressViewHolderListener?): AddressViewHolder {
            val itemBinding = ListItemSuperStoreAddressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AddressViewHolder(itemBinding, listener)
        }
    }
}
