/*
 * Gathers values from the application object, the installed package info, the stored user and
 * lists of Client objects, and turns them into strings or string lists. Empty results come back as
 * null, not as empty lists. The list helpers each walk the clients once and skip entries whose
 * field is null, and the two JSON builders produce Gson arrays of objects with an id and a
 * quantity. The class keeps no state beyond the application cast to BaseApplication, so its
 * methods can be called in any order.
 */
package com.dradavo.instashop.utils

import android.app.Application
import android.content.pm.PackageManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository

class AdjustEventManager(application: Application) {

    private val baseApplication = application as BaseApplication

    /**
     * Returns null for a null or empty list, or when every client's businessTypesAdjust is null or
     * empty; otherwise the types of all clients are concatenated in list order.
     */
    fun getBusinessTypes(clients: List<Client>?): List<String>? {
        return if (clients.isNullOrEmpty())
        {
            null
        } else {
            val result = mutableListOf<String>()
            for (client in clients) {
                val businessTypes = client.businessTypesAdjust ?: continue
                for (type in businessTypes) {
                    result.add(type)
                }
            }
            if (result.isEmpty()) null else result.toList()
        }
    }

    fun getClientIdentifiers(clients: List<Client>?): List<String>? {
        return if (clients.isNullOrEmpty())
        {
            null
        } else {
            val result = mutableListOf<String>()
            for (client in clients) {
                val externalIdentifier = client.chainId
                val objectId = client.objectId
                // chainId takes precedence over objectId, and a client with both null adds
                // nothing, so the result can be shorter than the input.
                if (externalIdentifier != null) {
                    result.add(externalIdentifier)
                } else if (objectId != null) {
                    result.add(objectId)
                }
            }
            if (result.isEmpty()) null else result
        }
    }

    fun getClientPhones(clients: List<Client>?): List<String>? {
        return if (clients.isNullOrEmpty())
        {
            null
        } else {
            val result = mutableListOf<String>()
            for (client in clients) {
                val phone = client.objectId ?: continue
                result.add(phone)
            }
            if (result.isEmpty()) null else result
        }
    }

    fun getClientEmails(clients: List<Client>?): List<String>? {
        return if (clients.isNullOrEmpty())
        {
            null
        } else {
            val result = mutableListOf<String>()
            for (client in clients) {
                val email = client.name ?: continue
                result.add(email)
            }
            if (result.isEmpty()) null else result
        }
    }

    fun getClientTags(clients: List<Client>?): List<String>? {
        // An empty list is not caught here, but it adds no tags and still ends in null.
        return if (clients == null) {
            null
        } else {
            val tags = mutableListOf<String>()
            for (client in clients) {
                val clientTags = client.tagsAdjust ?: continue
                for (tag in clientTags){
                    tags.add(tag.toString())
                }
            }
            if (tags.isEmpty()) null else tags.toList()
        }
    }

    fun getSessionToken(): String? {
        return baseApplication.displayLanguage
    }

    fun getAppVersion(): String? {
        // A NameNotFoundException is printed and turned into a null version name.
        val appVersion = try {
            baseApplication.packageManager.getPackageInfo(baseApplication.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        return appVersion?.versionName
    }

    fun getItemIds(): String? {
        return baseApplication.orderItemIds?.toString()
    }

    fun buildItemsJson(dishId: String?, menuVariantId: String?, price: Double?): String? {
        // Both values null or empty yields null. For example, dishId "d1" and a null menuVariantId
        // yields [{"id":"d1","quantity":1}].
        if (dishId.isNullOrEmpty() && menuVariantId.isNullOrEmpty()) return null
        val arr = JsonArray()
        if (dishId != null) {
            val o = JsonObject()
            o.addProperty("id", dishId)
            o.addProperty("quantity", 1)
            arr.add(o)
        }
        if (menuVariantId != null) {
            val mv = JsonObject()
            mv.addProperty("id", menuVariantId)
            mv.addProperty("quantity", 1)
            // The price is written as a string, so 4.5 becomes "4.5".
            mv.addProperty("item_price",price.toString())
            arr.add(mv)
        }
        return arr.toString()
    }

    fun buildIdsJson(ids: List<String>?): String? {
        if (ids.isNullOrEmpty()) return null
        val arr = JsonArray()
        for (id in ids) {
            val o = JsonObject()
            o.addProperty("id", id)
            o.addProperty("quantity", 1)
            arr.add(o)
            // The check runs after each add, so 12 ids produce 10 entries and the rest are
            // dropped.
            if (arr.size() == 10) break // at most 10 entries
        }
        return arr.toString()
    }

    fun getLocationAddress(): String? {
        return baseApplication.locationInfo?.locality
    }

    fun getLocationCity(): String? {
        return baseApplication.locationInfo?.country
    }

    fun getUserId(): String? {
        // A new LoginRepository is built on every call, and a null loaded user gives a null id.
        val loginRepository = LoginRepository(baseApplication)
        val userKeeper = loginRepository.loadUser()
        return userKeeper?.objectId
    }

    fun getLocationPostalCode(): String? {
        return baseApplication.locationInfo?.postalCode
    }
}
