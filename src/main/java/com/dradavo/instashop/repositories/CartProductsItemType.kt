package com.dradavo.instashop.repositories

import cartmodels.CartProductModel
import com.google.gson.reflect.TypeToken

/**
 * Subclass that captures the generic list type for Gson deserialization of nullable product lists.
 */
class CartProductsItemType internal constructor() : TypeToken<List<CartProductModel?>?>()
