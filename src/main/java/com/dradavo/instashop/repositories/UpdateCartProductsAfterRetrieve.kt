package com.dradavo.instashop.repositories

import android.content.Context
import com.dradavo.instashop.models.responses.CartDetails
import com.google.gson.Gson
import com.dradavo.instashop.models.pojo_models.CustomOption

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
                if (cartResponse.element != null && !cartResponse.element.isJsonNull) {
                    handleElement(cartKey, cartItemModel, cartResponse.element)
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


            val gsonString = Gson().toJson(customOption.optionValue)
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
