/*
 * Room type converters that store CategoryDataProduct and lists of string pairs as JSON text and
 * read them back, using Gson. With @ProvidedTypeConverter, Room needs an instance supplied to the
 * database builder. In each direction, null input gives null, and any exception thrown by Gson
 * also gives null instead of propagating.
 */
package com.dradavo.instashop.utils

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

@ProvidedTypeConverter
class Converters {
    @TypeConverter
    fun categoryDataProductFromJson(categoryDataProductJson: String?): CategoryDataProduct? {
        return if (categoryDataProductJson == null) {
            null
        } else {
            try {
                // Malformed JSON is caught below and read as null rather than failing the query.
                Gson().fromJson(categoryDataProductJson, CategoryDataProduct::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    @TypeConverter
    fun categoryDataProductToJson(categoryDataProduct: CategoryDataProduct?): String? {
        return if (categoryDataProduct == null) {
            null
        } else {
            try {
                Gson().toJson(
                    categoryDataProduct,
                    CategoryDataProduct::class.java
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    @TypeConverter
    fun listOfPairsFromJson(listOfPairsJson: String?): List<Pair<String, String>>? {
        // The TypeToken keeps the generic element type, so Gson builds Pair objects instead of
        // maps.
        val type = object : TypeToken<List<Pair<String, String>>>() {}.type
        return if (listOfPairsJson == null) {
            null
        } else {
            try {
                Gson().fromJson(
                    listOfPairsJson, type
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    @TypeConverter
    fun listOfPairsToJson(listOfPairs: List<Pair<String, String>>?): String? {
        return if (listOfPairs == null) {
            null
        } else {
            try {
                // Gson writes each Pair through its fields, so listOf("a" to "b") becomes
                // [{"first":"a","second":"b"}].
                Gson().toJson(
                    listOfPairs, object : TypeToken<List<Pair<String, String>>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
