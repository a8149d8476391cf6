/*
 * Captures List<CustomOption> as a Gson type token, so deserialization keeps the element type.
 */
package com.dradavo.instashop.repositories

import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.models.pojo_models.CustomOption

internal class CustomOptionListType : TypeToken<List<CustomOption>>()
