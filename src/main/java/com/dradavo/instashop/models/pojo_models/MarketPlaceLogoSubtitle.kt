/*
 * Groups up to four LogoSubtitle variants keyed by language code, as in the JSON, and parcels them
 * in the fixed order ar, el, en, ru. Each variant is written inline through
 * LogoSubtitle.writeToParcel after a presence int. The private constructor reads it back with
 * LogoSubtitle.CREATOR, so both sides depend on LogoSubtitle's own field order.
 */
package com.dradavo.instashop.models.pojo_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketPlaceLogoSubtitle (
    @SerializedName(value = "ar")
    private var ar: LogoSubtitle? = null,
    @SerializedName(value = "el")
    private var el: LogoSubtitle? = null,
    @SerializedName(value = "en")
    private var en: LogoSubtitle? = null,
    @SerializedName(value = "ru")
    private var ru: LogoSubtitle? = null
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // With only en set, the parcel holds 0, 0, 1, the three en strings, then 0.
        if (ar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ar?.writeToParcel(dest, flags)
        }
        if (el == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            el?.writeToParcel(dest, flags)
        }
        if (en == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            en?.writeToParcel(dest, flags)
        }
        if (ru == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ru?.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<MarketPlaceLogoSubtitle> {
            override fun createFromParcel(parcel: Parcel) = MarketPlaceLogoSubtitle(parcel)

            override fun newArray(size: Int) = arrayOfNulls<MarketPlaceLogoSubtitle?>(size)
        }

        /**
         * These constants repeat the SerializedName keys of the four fields.
         */
        const val AR = "ar"
        const val EL = "el"
        const val EN = "en"
        const val RU = "ru"
    }

    private constructor(parcel: Parcel) : this(
        ar = if (parcel.readInt() == 0) null else LogoSubtitle.CREATOR.createFromParcel(parcel),
        el = if (parcel.readInt() == 0) null else LogoSubtitle.CREATOR.createFromParcel(parcel),
        en = if (parcel.readInt() == 0) null else LogoSubtitle.CREATOR.createFromParcel(parcel),
        ru = if (parcel.readInt() == 0) null else LogoSubtitle.CREATOR.createFromParcel(parcel)
    )
}
