/*
 * Enumerates payment methods, each with an id string, a title key and a drawable icon.
 */
package com.dradavo.instashop.cart.data

import androidx.annotation.DrawableRes
import com.dradavo.instashop.R

/**
 * selected is a var on enum constants, so it is one value per method shared across the whole
 * process, starting as false.
 */
enum class PaymentItem(
    val id: String,
    val title: String,
    @DrawableRes val icon: Int,
    var selected: Boolean = false
) {

    ITEM_CASH_ON_DELIVERY(
        "cash",
        "Order_summary_menu_cash",
        R.drawable.ic_cash,
    ),

    ITEM_PAY_ONLINE(
        "creditCard",
        "Order_summary_menu_credit_card",
        R.drawable.ic_credit_card,
    ),

    ITEM_BRING_CARD_READER(
        "cardReader",
        "Order_summary_menu_card_reader",
        R.drawable.ic_card_reader,
     ),

    ITEM_BENEFIT_PAY(
        "benefitPay",
        "order_summary_menu_benefit_pay",
        R.drawable.ic_benefit,
    )
}
