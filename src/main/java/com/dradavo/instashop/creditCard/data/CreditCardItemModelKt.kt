/*
 * Converts backend card results into CreditCardModel rows. The list helper maps each result
 * through the extension. The extension builds the title from type and numberOrNull, the icon from
 * the number, and the subtitle from the translated expiry label followed by the expiry value.
 */
@file:JvmName("CreditCardItemModelKt")

package com.dradavo.instashop.creditCard.data

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult
import com.dradavo.instashop.utils.KotlinUtils

fun toCreditCardItemModels(baseApplication: BaseApplication, list: List<CreditCardsResult>?): List<CreditCardItemModel> {
    val models = mutableListOf<CreditCardItemModel>()

    // A null or empty input gives an empty list, never null.
    list?.takeIf { it.isNotEmpty() }?.forEach { result ->
        models.add(result.toCreditCardModel(baseApplication))
    }

    return models
}

fun CreditCardsResult.toCreditCardModel(
    baseApplication: BaseApplication,
    title: String? = "$type ${numberOrNull}",
    subtitle: String? = expires,
    icon: Int? = KotlinUtils.getCardIconRes(number),
    transactionId: String? = this.transactionId
): CreditCardModel {

    // The subtitle shown is the expiry value prefixed with its translated label
    val expDate = "${baseApplication.getTransForThisKey("payment_details_card_exp_date")}: $subtitle"

    // A null subtitle still yields a label, because the string template prints null as the text
    // null after the colon.
    return CreditCardModel(
        title = title,
        icon = icon,
        subtitle = expDate,
        transactionId = transactionId
    )
}
