/*
 * Holds a function name and an object id as two private nullable strings and passes them between
 * Android components as a Parcelable. The two strings are written and read back in the same order,
 * function first.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ValidationData(
    @SerializedName("function") private val function: String? = null,
    @SerializedName("objectId") private val objectId: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(function)
        dest.writeString(objectId)
    }

    class ValidationDataCreator : Parcelable.Creator<ValidationData> {
        /**
         * A null written for either field reads back as null, because readString returns null for
         * it.
         */
        override fun createFromParcel(parcel: Parcel): ValidationData {
            return ValidationData(
                function = parcel.readString(),
                objectId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ValidationData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationData> = ValidationDataCreator()
    }
}
