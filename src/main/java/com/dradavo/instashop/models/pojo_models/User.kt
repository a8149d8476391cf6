/*
 * Models a user as read from JSON by Gson, with most nested values such as saved vehicles,
 * searches, preferences and push settings kept as raw JsonArray or JsonObject trees instead of
 * typed classes. toUserEntry flattens the user into a UserEntry from the database layer. It stores
 * each tree as JSON text and lastKnownLocation as Gson output, so every value the entry receives
 * is a string.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.database.entry.UserEntry

data class User(

        @SerializedName("objectId")
        @Expose
        var objectId: String? = null,

        @SerializedName("saved_vehicles")
        @Expose
        var savedVehicles: JsonArray? = null,

        @SerializedName("lastSearches")
        @Expose
        var lastSearches: JsonObject? = null,

        @SerializedName("digitsAuth")
        @Expose
        var digitsAuth: JsonObject? = null,

        @SerializedName("lastOrderDate")
        @Expose
        var lastOrderDate: JsonObject? = null,

        @SerializedName("remoteSessionToken")
        @Expose
        var remoteSessionToken: String? = null,

        @SerializedName("lastKnownLocation")
        @Expose
        var lastKnownLocation: DeliveryDetailsLocation? = null,

        @SerializedName("phoneNumbers")
        @Expose
        var phoneNumbers: JsonArray? = null,

        @SerializedName("unverifiedEmail")
        @Expose
        var unverifiedEmail: String? = null,

        @SerializedName("fullName")
        @Expose
        var fullName: String? = null,

        @SerializedName("preferences")
        @Expose
        var preferences: JsonObject? = null,

        @SerializedName("orderCount")
        @Expose
        var orderCount: Int? = null,

        @SerializedName("pushNotifications")
        @Expose
        var pushNotifications: JsonObject? = null,

        @SerializedName("appRating")
        @Expose
        var appRating: JsonObject? = null,

        @SerializedName("specialPermissions")
        @Expose
        var specialPermissions: JsonObject? = null) {

    // Copies this user into a new UserEntry, turning nested JSON into strings. orderCount is never
    // copied; null fields other than objectId leave the matching setter uncalled.
    fun toUserEntry(): UserEntry {
        val user = UserEntry()

        // objectId is set even when null, so the entry always holds this user's id or null.
        user.setObjectId(objectId)
        // JsonElement.toString() gives the element's JSON text, so a saved_vehicles array of two
        // objects becomes one string such as "[{...},{...}]".
        savedVehicles?.let { user.setSavedVehicles(it.toString()) }
        lastSearches?.let { user.setLastSearches(it.toString()) }
        digitsAuth?.let { user.setDigitsAuth(it.toString()) }
        lastOrderDate?.let { user.setLastOrderDate(it.toString()) }
        // The token is already a String and is stored as it is.
        remoteSessionToken?.let { user.setRemoteSessionToken(it) }
        // lastKnownLocation is a typed object, not a JsonElement, so a new Gson instance
        // serializes it by its declared class on each call.
        lastKnownLocation?.let { user.setLastKnownLocation(Gson().toJson(it, DeliveryDetailsLocation::class.java)) }
        phoneNumbers?.let { user.setPhoneNumbers(it.toString()) }
        // unverifiedEmail and fullName are already Strings, so toString() returns the same text.
        unverifiedEmail?.let { user.setUnverifiedEmail(it.toString()) }
        fullName?.let { user.setFullName(it.toString()) }
        preferences?.let { user.setPreferences(it.toString()) }
        pushNotifications?.let { user.setPushNotifications(it.toString()) }
        appRating?.let { user.setAppRating(it.toString()) }
        specialPermissions?.let { user.setSpecialPermissions(it.toString()) }

        return user
    }
}
