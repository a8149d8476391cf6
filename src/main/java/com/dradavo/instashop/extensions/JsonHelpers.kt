@file:JvmName("JsonHelpers")

package com.dradavo.instashop.extensions

import com.dradavo.instashop.models.pojo_models.Group
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONArray

/** The elements of an org.json array, in order. */
fun toIterator(jsonArray: JSONArray): Iterator<Any> =
    (0 until jsonArray.length()).asSequence().map { jsonArray.get(it) }.iterator()

/** The JSON text as an object, or null when it is not one. */
fun toJsonObject(json: String): JsonObject? =
    JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject

fun filterSelectedGroups(groups: List<Group>): List<Group> = groups.filterSelectedGroups()

/** Drops the unselected options of each group, and the groups left without options. */
fun filterSelectedOptions(groups: List<Group>): List<Group> = groups.filterNonEmptyGroups()
