/*
 * Gson type token for deserializing a nullable list of nullable CartProductModel entries.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.models.kotlin_models.CartProductModel
import com.google.gson.reflect.TypeToken

class CartProductsItemType internal constructor() : TypeToken<List<CartProductModel?>?>()
