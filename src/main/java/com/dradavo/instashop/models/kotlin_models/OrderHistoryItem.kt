/*
 * Models one past order as Gson decodes it from the JSON keys named in @SerializedName, and
 * carries it between Android components as a Parcelable. writeToParcel lays the fields out in a
 * fixed order, and the Parcel constructor reads them back in that same order. Any field that is
 * added, removed or moved must therefore change in both places together. Nullable values are
 * written as a presence int (1 or 0), followed by the value only when it is present, and the
 * companion's read helpers undo that pattern. The two JsonObject fields are never written, so they
 * come back as null after a round trip.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.MissingProduct
import com.dradavo.instashop.models.pojo_models.ProductItem
import com.dradavo.instashop.models.pojo_models.Scheduling
import com.dradavo.instashop.models.pojo_models.ServiceInfo
import com.dradavo.instashop.models.pojo_models.StatusObject
import com.dradavo.instashop.models.pojo_models.Tip
import com.dradavo.instashop.models.pojo_models.UserRating
import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips

class OrderHistoryItem(
    @SerializedName("userRating") var userRating: UserRating? = null,
    @SerializedName("items") val items: List<ProductItem>? = null,
    @SerializedName("removedItems") val removedItems: List<ProductItem>? = null,
    @SerializedName("substituted") val substituted: List<ProductItem>? = null,
    @SerializedName("deliveryDetails") var deliveryDetails: DeliveryDetails? = null,
    @SerializedName("deliveras") val deliveras: String? = null,
    @SerializedName("deliveyDetailsId") val deliveyDetailsId: String? = null,
    @SerializedName("hasPendingBaskets") val hasPendingBaskets: Boolean? = false,
    @SerializedName("deliveryDetailsLocation") val deliveryDetailsLocation: DeliveryDetailsLocation? = null,
    @SerializedName("actualDeliveras") val actualDeliveras: String? = null,
    @SerializedName("comments") val comments: String? = null,
    @SerializedName("objectId") val objectId: String? = null,
    @SerializedName("client") val client: Client? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("payment") val payment: String? = null,
    @SerializedName("alternativeCardPayment") val alternativeCardPayment: String? = null,
    @SerializedName("walletPayment") val walletPayment: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("total") val total: Double? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("updatedAt") private val updatedAt: String? = null,
    @SerializedName("instapoints") val instapoints: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("showDriverMap") val showDriverMap: Boolean = false,
    @SerializedName("deliveryStatusUpdatedAt") private val deliveryStatusUpdatedAt: String? = null,
    @SerializedName("deliveryStatus") val deliveryStatus: String? = null,
    @SerializedName("needActionForPaymentDecline") val needActionForPaymentDecline: Boolean = false,
    @SerializedName("retailPrice") private val retailPrice: Double? = null,
    @SerializedName("deliveryCharges") val deliveryCharges: Double = 0.0,
    @SerializedName("usedInstapoints") private val usedInstapoints: JsonObject? = null,
    @SerializedName("orderDiscountCampaign") private val orderDiscountCampaign: JsonObject? = null,
    @SerializedName("customOptions") val customOptions: List<CustomOption>? = null,
    @SerializedName("expectedDeliveryDate") val expectedDeliveryDate: String? = null,
    @SerializedName("nextEventDate") val nextEventDate: String? = null,
    @SerializedName("canAddItems") var canAddItems: Boolean = true,
    @SerializedName("canEdit") val canEdit: Boolean? = null,
    @SerializedName("capacity") private val capacity: Int = 0,
    @SerializedName("pending") private val pending: Int = 0,
    @SerializedName("changefrom") val changeFrom: Int? = null,
    @SerializedName("tip") val tip: Tip? = null,
    @SerializedName("donationTips") val donationTips: Tip? = null,
    @SerializedName("scheduling") val scheduling: Scheduling? = null,
    @SerializedName("serviceInfo") val serviceInfo: ServiceInfo? = null,
    @SerializedName("dissabled") var dissabled: Boolean = false,
    @SerializedName("missingProducts") val missingProducts: List<MissingProduct>? = null,
    @SerializedName("statusObject") val statusObject: StatusObject? = null,
    @SerializedName("countryTips") val countryTips: CountryTips? = null,
    @SerializedName("canReturn") val canReturn: Boolean? = null,
    @SerializedName("beaconFlowFinished") val beaconFlowFinished: Boolean? = null,
    @SerializedName("beaconMessage") val beaconMessage: String? = null,
    @SerializedName("beaconTimer") val beaconTimer: String? = null,
    @SerializedName("shouldFetchBeaconStatus") val shouldFetchBeaconStatus: Boolean? = null,
    @SerializedName("beaconOrderId") val beaconOrderId: String? = null,
    private val selectedDate: CharSequence? = null
):  Parcelable{
    // True only when type equals "donation" exactly. A null type or any other string, including a
    // different letter case, gives false.
    val isDonation: Boolean
        get() = if (type == null) false else type == "donation"
    // Each argument mirrors one step of writeToParcel, in the same position as the primary
    // constructor's parameters. usedInstapoints and orderDiscountCampaign get null without reading
    // anything, because nothing is written for them. Client and StatusObject are read through
    // their own CREATORs after a flag, since they were written with their own writeToParcel rather
    // than with writeParcelable.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OrderHistoryItem::class.java.classLoader),
        readParcelableList(parcel),
        readParcelableList(parcel),
        readParcelableList(parcel),
        parcel.readParcelable(OrderHistoryItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        readNullableBoolean(parcel),
        parcel.readParcelable(OrderHistoryItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Client.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        readNullableDouble(parcel),
        readNullableDouble(parcel),
        parcel.readString(),
        parcel.readString(),
        readNullableDouble(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        readNullableDouble(parcel),
        parcel.readDouble(),
        null,
        null,
        readParcelableList(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        readNullableBoolean(parcel),
        parcel.readInt(),
        parcel.readInt(),
        readNullableInt(parcel),
        parcel.readParcelable(OrderHistoryItem::class.java.classLoader),
        parcel.readParcelable(OrderHistoryItem::class.java.classLoader),
        parcel.readParcelable(OrderHistoryItem::class.java.classLoader),
        parcel.readParcelable(OrderHistoryItem::class.java.classLoader),
        parcel.readInt() != 0,
        readParcelableList(parcel),
        if (parcel.readInt() == 0) null else StatusObject.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(OrderHistoryItem::class.java.classLoader),
        readNullableBoolean(parcel),
        readNullableBoolean(parcel),
        parcel.readString(),
        parcel.readString(),
        readNullableBoolean(parcel),
        parcel.readString(),
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
    ) {
    }
    // Zero declares that the parcel holds no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(userRating, flags)
        // A list is written as 1, then its size, then each element through writeParcelable; a null
        // list writes just 0. The run block yields Unit rather than null, so the elvis fallback
        // fires only for a null list. An empty list writes 1 then 0 and reads back as an empty
        // list, not null.
        items?.also { dest.writeInt(1) }?.apply { dest.writeInt(items.size) }?.run {
            items.forEach {
                dest.writeParcelable(it, flags)
            }
        } ?: dest.writeInt(0)
        removedItems?.also { dest.writeInt(1) }?.apply { dest.writeInt(removedItems.size) }?.run {
            removedItems.forEach {
                dest.writeParcelable(it, flags)
            }
        } ?: dest.writeInt(0)
        substituted?.also { dest.writeInt(1) }?.apply { dest.writeInt(substituted.size) }?.run {
            substituted.forEach {
                dest.writeParcelable(it, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeParcelable(deliveryDetails, flags)
        dest.writeString(deliveras)
        dest.writeString(deliveyDetailsId)
        // A nullable Boolean takes two ints: 1, then 1 for true or 0 for false. A null value
        // writes a single 0, and readNullableBoolean reads back the same shape.
        hasPendingBaskets?.also { dest.writeInt(1) }?.apply {
            dest.writeInt(
                if (hasPendingBaskets) 1 else 0
            )
        } ?: dest.writeInt(0)
        dest.writeParcelable(deliveryDetailsLocation, flags)
        dest.writeString(actualDeliveras)
        dest.writeString(comments)
        dest.writeString(objectId)
        // After the flag, Client writes itself without the class name that writeParcelable would
        // add. This matches Client.CREATOR.createFromParcel in the Parcel constructor.
        client?.also { dest.writeInt(1) }?.apply { client.writeToParcel(dest, flags) } ?: dest.writeInt(
            0
        )
        dest.writeString(type)
        dest.writeString(payment)
        dest.writeString(alternativeCardPayment)
        dest.writeString(walletPayment)
        dest.writeString(status)
        dest.writeString(code)
        // For example, a total of 12.5 writes int 1 then double 12.5. A null total writes only int
        // 0, which readNullableDouble turns back into null.
        total?.also { dest.writeInt(1) }?.apply { dest.writeDouble(total) } ?: dest.writeInt(0)
        price?.also { dest.writeInt(1) }?.apply { dest.writeDouble(price) } ?: dest.writeInt(0)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        instapoints?.also { dest.writeInt(1) }?.apply { dest.writeDouble(instapoints) } ?: dest.writeInt(0)
        dest.writeString(currency)
        dest.writeString(address)
        // Non-null Booleans are written as a bare 1 or 0 with no presence flag, and the reader
        // decodes them with readInt() != 0.
        dest.writeInt(if (showDriverMap) 1 else 0)
        dest.writeString(deliveryStatusUpdatedAt)
        dest.writeString(deliveryStatus)
        dest.writeInt(if (needActionForPaymentDecline) 1 else 0)
        retailPrice?.also { dest.writeInt(1) }?.apply { dest.writeDouble(retailPrice) } ?: dest.writeInt(0)
        // deliveryCharges cannot be null, so it is a bare double, read back with readDouble.
        dest.writeDouble(deliveryCharges)
        // usedInstapoints and orderDiscountCampaign sit between deliveryCharges and customOptions
        // in the constructor but are skipped here; the reader fills both with null.
        customOptions?.also { dest.writeInt(1) }?.apply { dest.writeInt(customOptions.size) }?.run {
            customOptions.forEach {
            dest.writeParcelable(it, flags)
        }
        } ?: dest.writeInt(0)
        dest.writeString(expectedDeliveryDate)
        dest.writeString(nextEventDate)
        dest.writeInt(if (canAddItems) 1 else 0)
        canEdit?.also { dest.writeInt(1) }?.apply {
            dest.writeInt(
                if (canEdit) 1 else 0
            )
        } ?: dest.writeInt(0)
        // capacity and pending are non-null Ints, written without a flag.
        dest.writeInt(capacity)
        dest.writeInt(pending)
        // changeFrom uses the flag-then-value layout that readNullableInt expects.
        changeFrom?.also { dest.writeInt(1) }?.apply { dest.writeInt(changeFrom) } ?: dest.writeInt(0)
        // writeParcelable itself records a class name or a null marker, so these four nullable
        // objects need no separate flag. The reader restores them with readParcelable using this
        // class's class loader.
        dest.writeParcelable(tip, flags)
        dest.writeParcelable(donationTips, flags)
        dest.writeParcelable(scheduling, flags)
        dest.writeParcelable(serviceInfo, flags)
        dest.writeInt(if (dissabled) 1 else 0)
        missingProducts?.also { dest.writeInt(1) }?.apply { dest.writeInt(missingProducts.size) }?.run {
            missingProducts.forEach {
                dest.writeParcelable(it, flags)
            }
        } ?: dest.writeInt(0)
        // This uses the same flag-then-own-writeToParcel layout as client, matching
        // StatusObject.CREATOR.createFromParcel on the read side.
        statusObject?.also { dest.writeInt(1) }?.apply { statusObject.writeToParcel(dest, flags) } ?: dest.writeInt(
            0
        )
        dest.writeParcelable(countryTips, flags)
        // canReturn, beaconFlowFinished and shouldFetchBeaconStatus each use the two-int nullable
        // Boolean layout.
        canReturn?.also { dest.writeInt(1) }?.apply { dest.writeInt(if (canReturn) 1 else 0) } ?: dest.writeInt(0)
        beaconFlowFinished?.also { dest.writeInt(1) }?.apply { dest.writeInt(if (beaconFlowFinished) 1 else 0) } ?: dest.writeInt(0)
        dest.writeString(beaconMessage)
        dest.writeString(beaconTimer)
        shouldFetchBeaconStatus?.also { dest.writeInt(1) }?.apply { dest.writeInt(if (shouldFetchBeaconStatus) 1 else 0) } ?: dest.writeInt(0)
        dest.writeString(beaconOrderId)
        // selectedDate goes last through TextUtils, which can carry styled text as well as plain
        // strings. The constructor reads it last with TextUtils.CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(selectedDate, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHistoryItem> = OrderHistoryItemCreator()

        // Reads a presence flag, then the size and each element written by writeToParcel.
        @Suppress("UNCHECKED_CAST")
        private fun <T : Parcelable> readParcelableList(parcel: Parcel): List<T>? {
            // A 0 flag means the list was null when it was written.
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            var i = 0
            // The loop reads exactly size elements. Each is read with this class's loader and cast
            // unchecked to T, so the element type follows from the constructor parameter the
            // result feeds.
            while (i != size) {
                list.add(parcel.readParcelable<T>(OrderHistoryItem::class.java.classLoader) as T)
                i++
            }
            return list
        }

        /**
         * Flag 0 gives null; otherwise a nonzero second int means true.
         */
        private fun readNullableBoolean(parcel: Parcel): Boolean? =
            if (parcel.readInt() == 0) null else parcel.readInt() != 0

        /**
         * This reads a flag, then a double only when the flag is nonzero, matching the total,
         * price, instapoints and retailPrice writes.
         */
        private fun readNullableDouble(parcel: Parcel): Double? =
            if (parcel.readInt() == 0) null else parcel.readDouble()

        /**
         * This is the reading side of the changeFrom write: a flag, then the Int when the flag is
         * set.
         */
        private fun readNullableInt(parcel: Parcel): Int? =
            if (parcel.readInt() == 0) null else parcel.readInt()
    }

    // This is the instance behind CREATOR. createFromParcel delegates to the Parcel constructor,
    // and newArray returns a null-filled array of the requested size.
    class OrderHistoryItemCreator : Parcelable.Creator<OrderHistoryItem> {
        override fun createFromParcel(parcel: Parcel) = OrderHistoryItem(parcel)

        override fun newArray(size: Int): Array<OrderHistoryItem?> = arrayOfNulls(size)
    }


}
