/*
 * Holds one title in four languages, keyed ar, el, en and ru, and moves it between JSON, Android
 * Parcels and display code. Gson fills it from JSON by the SerializedName keys, toJson builds an
 * org.json object holding only the non-empty languages, and the Parcelable pair writes and reads
 * the four strings in a fixed order. getLocalizedTitle picks one language for display.
 */
package com.dradavo.instashop.models.pojo_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

class LocalizedTitle(
    @SerializedName("ar")
    @Expose var ar: String? = null,
    @SerializedName("el")
    @Expose var el: String? = null,
    @SerializedName("en")
    @Expose var en: String? = null,
    @SerializedName("ru")
    @Expose var ru: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalizedTitle> {
            // Reads the four strings in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): LocalizedTitle =
                LocalizedTitle(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<LocalizedTitle?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order ar, el, en, ru must match the four reads in CREATOR, since parcel values are
     * read by position, not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ar)
        dest.writeString(el)
        dest.writeString(en)
        dest.writeString(ru)
    }

    /**
     * Only the exact lowercase codes match, and an empty or null title yields null with no
     * fallback: getLocalizedTitle("en") with en set to "" returns null, as does "EN" with en set.
     */
    fun getLocalizedTitle(lang: String): String?  {
        var localizedTitle: String? = null

        if (lang == "ar" && ar?.isNotEmpty() == true) {
            localizedTitle = ar
        }
        if (lang == "el" && el?.isNotEmpty() == true) {
            localizedTitle = el
        }
        if (lang == "en" && en?.isNotEmpty() == true) {
            localizedTitle = en
        }
        if (lang == "ru" && ru?.isNotEmpty() == true) {
            localizedTitle = ru
        }

        return localizedTitle
    }

    /**
     * Null and empty languages are left out, so a title with only en "Milk" becomes {"en":"Milk"}
     * and an all-empty title becomes {}.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        if (ar?.isNotEmpty() == true)
            try {
                json.put("ar", ar)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        if (el?.isNotEmpty() == true)
            try {
                json.put("el", el)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        if (en?.isNotEmpty() == true)
            try {
                json.put("en", en)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        if (ru?.isNotEmpty() == true)
            try {
                json.put("ru", ru)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalizedTitle) return false

        if (ar != other.ar) return false
        if (el != other.el) return false
        if (en != other.en) return false
        if (ru != other.ru) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ar.hashCode()
        result = 31 * result + el.hashCode()
        result = 31 * result + en.hashCode()
        result = 31 * result + ru.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalizedTitle(ar=" + ar + ", el=" + el + ", en=" + en + ", ru=" + ru + ")"
    }

}
