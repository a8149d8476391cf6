/*
 * Holds lists of clients, area names and additional content mapped by Gson, and moves them through
 * an Android Parcel. The two object lists are written by hand as a flag, a count and then each
 * element inline, while the area strings use the Parcel's own string-list format; createFromParcel
 * rebuilds all three in that exact order.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.Client

data class FastClientResult(
    @SerializedName("clients")
    val clients: List<Client>? = listOf(),
    @SerializedName("areas")
    val areas: List<String>? = listOf(),
    @SerializedName("content")
    val content: List<AdditionalContent>? = listOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable lists are written as a presence flag, then the size and each element
        if (clients == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clients.size)
            for (client in clients) {
                client.writeToParcel(parcel, flags)
            }
        }
        // writeStringList records a null list as a length of -1, which createStringArrayList turns
        // back into null, so areas needs no separate flag.
        parcel.writeStringList(areas)
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content.size)
            for (item in content) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FastClientResult> {
        override fun createFromParcel(parcel: Parcel): FastClientResult {
            var clients: ArrayList<Client>? = null
            if (parcel.readInt() != 0) {
                // The count written earlier sizes the list, and each Client is then decoded in
                // place, so every element must consume exactly what its writeToParcel produced for
                // the next read to line up.
                val size = parcel.readInt()
                clients = ArrayList(size)
                for (i in 0 until size) {
                    clients.add(Client.CREATOR.createFromParcel(parcel))
                }
            }
            val areas = parcel.createStringArrayList()
            var content: ArrayList<AdditionalContent>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                content = ArrayList(size)
                for (i in 0 until size) {
                    content.add(AdditionalContent.CREATOR.createFromParcel(parcel))
                }
            }
            return FastClientResult(clients, areas, content)
        }

        override fun newArray(size: Int): Array<FastClientResult?> {
            return arrayOfNulls(size)
        }
    }
}
