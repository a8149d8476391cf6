package com.dradavo.instashop.repositories

import android.content.Context
import com.dradavo.instashop.models.responses.CartDetails
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.utils.PreferencesHelper

/**
 * Rebuilds cart entries from a retrieved cart: first plain quantities, then products carrying
 * custom options, each added with isFromRemote set.
 */
suspend fun CartRepository.updateCartProductsAfterRetrieve(
    quantities: List<Pair<String, Int>>,
    cartResponse: CartDetails,
    context: Context,
    cartKey: String
) {

    // Products with a positive quantity are added without custom options
    for ((first, second) in quantities) {
        // Zero or negative quantities are skipped, so they add nothing here.
        if (second > 0) {
            // Quantities whose id matches no product in the response are ignored.
            cartResponse.products?.find { it.objectId == first }?.let { cartItemModel ->
                val quanti = second

                // Only the first cart item with this product id supplies options and quantity;
                // when none exists the item is added with isAddedToCart false and null options.
                val cartProd =
                    cartResponse.items?.find { it.productId == cartItemModel.objectId }

                val isAddedToCart = cartProd != null
                val cartModel = cartProd?.options // This is the options model
                val cartQuantity = cartProd?.quantity
                val modifiersArray =
                    cartResponse.optionsArray?.let { buildOptionsArray(cartItemModel, it) }
                addCartItem(
                    context = context,
                    product = cartItemModel,
                    option = null,
                    quantity = quanti,
                    isAddedToCart = isAddedToCart,
                    model = cartModel,
                    modifiersQuantity = cartQuantity, modifiersArraySelected = modifiersArray
                )
                // A JSON null element is skipped as well as a missing one.
                val element = cartResponse.element
                if (element != null && !element.isJsonNull) {
                    handleElement(cartKey, cartItemModel, element)
                }

            }

        }
    }

    // Gson loses generic types at runtime, so a TypeToken subclass is needed to get
    // List<CustomOption> back.
    val listType = CartOptionsItemType().type

    // Deserialize the custom options to List<CustomOption>
    val json = Gson().toJson(cartResponse.customOptions)
    // Round-tripping through JSON converts the raw structure to typed objects; a null result ends
    // the function with the custom-option pass skipped.
    val cartOptions: List<CustomOption> = Gson().fromJson(json, listType) ?: return


    for (customOption in cartOptions) {
        cartResponse.products?.find {
            it.objectId == customOption.productId
        }?.let { cartItemModel ->


            val gsonString = Gson().toJson(customOption.groups)
            // Truncates toward zero, so a quantity of 2.9 becomes 2.
            val quanti = customOption.quantity.toInt()

            val cartProd =
                cartResponse.items?.find { it.productId == cartItemModel.objectId }

            val isAddedToCart = cartProd != null
            val cartModel = cartProd?.options // This is the options model
            val cartQuantity = cartProd?.quantity

            val modifiersArray =
                cartResponse.optionsArray?.let { buildOptionsArray(cartItemModel, it) }

            addCartItem(
                context = context,
                product = cartItemModel,
                option = gsonString,
                quantity = quanti,
                isAddedToCart = isAddedToCart,
                model = cartModel,
                modifiersQuantity = cartQuantity, modifiersArraySelected = modifiersArray,
                isFromRemote = true
            )
        }

    }
}

/**
 * The entries of the basket's options array that belong to the product (matched on productId).
 */
private fun buildOptionsArray(product: CategoryDataProduct, optionsArray: JsonArray): JsonArray {
    val productOptions = JsonArray()
    for (option in optionsArray) {
        if (option.isJsonObject && option.asJsonObject.get("productId")?.asString == product.objectId) {
            productOptions.add(option)
        }
    }
    return productOptions
}

/**
 * Adds one retrieved product to the local cart. Without an option string, a basket line that
 * carries an options model takes the product's option groups from the basket as its custom
 * options. A line already in the basket keeps the basket's quantity. Entries from the remote
 * custom options are inserted directly, so each option set stays a separate entry.
 */
private suspend fun CartRepository.addCartItem(
    context: Context,
    product: CategoryDataProduct,
    option: String?,
    quantity: Int,
    isAddedToCart: Boolean,
    model: JsonObject?,
    modifiersQuantity: Int?,
    modifiersArraySelected: JsonArray?,
    isFromRemote: Boolean = false
) {
    val customOptions = option ?: model?.let { modifiersArraySelected?.toString() }
    val entryQuantity = if (isAddedToCart) modifiersQuantity ?: quantity else quantity
    addToBasket(context, product, customOptions, entryQuantity, false, null, null, null, null, isFromRemote)
}

/**
 * Keeps the basket's element for the product in the global settings, under the cart key and the
 * product id.
 */
private fun CartRepository.handleElement(cartKey: String, product: CategoryDataProduct, element: JsonElement) {
    PreferencesHelper.getPreferences("MY_GLOBAL_SETTINGS", application).edit()
        .putString(cartKey + "_" + product.objectId, element.toString())
        .apply()
}
