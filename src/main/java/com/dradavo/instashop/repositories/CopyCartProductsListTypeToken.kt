/*
 * Gson type token that keeps the List<CartProductModel> element type despite erasure.
 */
package com.dradavo.instashop.repositories

import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.models.kotlin_models.CartProductModel

class CopyCartProductsListTypeToken : TypeToken<List<CartProductModel>>() {}
