/*
 * Parcelable car choice, with the Parcelable code generated by @Parcelize. Every field is
 * optional, so CarModel() starts empty and unselected.
 */
package com.dradavo.instashop.takeAway

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CarModel(var selectedColor: String?  = null,
               var selectedCarName: String? = null,
               var licensePlate: String? = null,
               var imageUrl: String? = null,
               var isSelected: Boolean = false) : Parcelable {
}
