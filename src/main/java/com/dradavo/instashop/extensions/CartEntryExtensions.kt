package com.dradavo.instashop.extensions

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CartProductModel
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.google.gson.JsonObject

/** The price of the cart line: unit price plus the extras of its options, times its quantity. */
fun CartProductModel.cartEntryPrice(): Double =
    ((price ?: 0.0) + (customOptionsJson?.toCustomOptionGroups()?.getTotalExtraPrice() ?: 0.0)) * quantity

/** False when the line needs a prescription in the country (its list names the quoted code). */
fun CartProductModel.isAvailableInCountry(countryCode: String?): Boolean =
    prescriptionCountries?.contains("\"$countryCode\"") != true

/** The product's entry for the client (productObject.clients[clientId]) while it is available now, else null. */
fun productAvailability(product: CategoryDataProduct, application: BaseApplication, clientId: String): JsonObject? =
    product.productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientId)
        ?.takeIf { product.isAvailableRightNow(clientId) }

/** The signature of the selected options; a line's unique id is the product id plus its suffix. */
class CustomOptionsKey(val signature: String?) {
    fun getSuffix(): String = signature?.let { "_$it" } ?: ""
}

fun getCustomOptionsKey(product: CategoryDataProduct, customOptions: String?): CustomOptionsKey =
    CustomOptionsKey(customOptions?.parseCustomOptions()?.customOptionsSignature())
