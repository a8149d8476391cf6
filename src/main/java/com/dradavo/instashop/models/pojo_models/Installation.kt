/*
 * Describes one app installation as a Gson model: each constructor property is bound to a JSON key
 * by SerializedName, and the class writes its own value semantics. Equality, hashing and the
 * string form all walk the same seventeen properties in the same order, so a property added to the
 * constructor must be added to all three to keep equal objects hashing alike.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; the identifier,
 * name and device type then start from fixed strings, updateUser from false, and the rest from
 * null until set or read from JSON.
 */
class Installation(
    @SerializedName("objectId")
    @Expose var objectId: String? = null,
    @SerializedName("locationInfo")
    @Expose var locationInfo: LocationInfo? = null,
    @SerializedName("localeIdentifier")
    @Expose var localeIdentifier: String? = null,
    @SerializedName("deviceInfo")
    @Expose var deviceInfo: JsonObject? = null,
    @SerializedName("fcmToken")
    @Expose var fcmToken: String? = null,
    @SerializedName("appIdentifier")
    @Expose var appIdentifier: String = "com.dradavo.instashop",
    @SerializedName("hmsToken")
    @Expose var hmsToken: String? = null,
    @SerializedName("appName")
    @Expose val appName: String = "InstaShop",
    @SerializedName("deviceType")
    @Expose val deviceType: String = "android",
    @SerializedName("selectedLocation")
    @Expose var selectedLocation: DeliveryDetailsLocation? = null,
    @SerializedName("channels")
    @Expose var channels: List<Any>? = null,
    @SerializedName("installationId")
    @Expose var installationId: String? = null,
    @SerializedName("appVersion")
    @Expose var appVersion: String? = null,
    @SerializedName("timeZone")
    @Expose var timeZone: String? = null,
    @SerializedName("currentAddress")
    @Expose var currentAddress: String? = null,
    @SerializedName("lastUsedClient")
    @Expose var lastUsedClient: String? = null,
    @SerializedName("updateUser")
    @Expose var updateUser: Boolean = false
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Installation) return false

        if (objectId != other.objectId) return false
        if (locationInfo != other.locationInfo) return false
        if (localeIdentifier != other.localeIdentifier) return false
        // JsonObject equality compares the parsed members, so two device trees with the same keys
        // and values match even when they are different instances.
        if (deviceInfo != other.deviceInfo) return false
        if (fcmToken != other.fcmToken) return false
        if (appIdentifier != other.appIdentifier) return false
        if (hmsToken != other.hmsToken) return false
        if (appName != other.appName) return false
        if (deviceType != other.deviceType) return false
        if (selectedLocation != other.selectedLocation) return false
        // List equality is element by element and order-sensitive: channels [a, b] and [b, a] are
        // not equal.
        if (channels != other.channels) return false
        if (installationId != other.installationId) return false
        if (appVersion != other.appVersion) return false
        if (timeZone != other.timeZone) return false
        if (currentAddress != other.currentAddress) return false
        if (lastUsedClient != other.lastUsedClient) return false
        if (updateUser != other.updateUser) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable receiver returns 0 for null, so an absent property adds
        // nothing at its step; each step multiplies by 31 and lets Int overflow wrap.
        var result = objectId.hashCode()
        result = 31 * result + locationInfo.hashCode()
        result = 31 * result + localeIdentifier.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        result = 31 * result + fcmToken.hashCode()
        result = 31 * result + appIdentifier.hashCode()
        result = 31 * result + hmsToken.hashCode()
        result = 31 * result + appName.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + selectedLocation.hashCode()
        result = 31 * result + channels.hashCode()
        result = 31 * result + installationId.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + currentAddress.hashCode()
        result = 31 * result + lastUsedClient.hashCode()
        // The flag adds 1 or 0 last, so two instances that differ only in updateUser have hashes
        // exactly 1 apart.
        result = 31 * result + (if (updateUser) 1 else 0)
        return result
    }

    /**
     * Concatenation renders null properties as the text null and nested objects through their own
     * toString.
     */
    override fun toString(): String {
        return "Installation(objectId=" + objectId + ", locationInfo=" + locationInfo + ", localeIdentifier=" + localeIdentifier +
                ", deviceInfo=" + deviceInfo + ", fcmToken=" + fcmToken + ", appIdentifier=" + appIdentifier +
                ", hmsToken=" + hmsToken + ", appName=" + appName + ", deviceType=" + deviceType +
                ", selectedLocation=" + selectedLocation + ", channels=" + channels + ", installationId=" + installationId +
                ", appVersion=" + appVersion + ", timeZone=" + timeZone + ", currentAddress=" + currentAddress +
                ", lastUsedClient=" + lastUsedClient + ", updateUser=" + updateUser + ")"
    }
}
