package com.dradavo.instashop.repositories

import com.dradavo.instashop.models.pojo_models.CustomOption
import com.google.gson.reflect.TypeToken

/**
 * Subclass that captures the generic list type for Gson deserialization of a basket's custom
 * options.
 */
class CartOptionsItemType internal constructor() : TypeToken<List<CustomOption>>()
