/*
 * Lowercase string identifiers for sign-in and login screen views, with no behaviour.
 */
package com.dradavo.instashop.utils

object ScreenViewConstants {
    const val LoginNewCustomer = "login_newcustomer"
    const val LoginNewCustomersWithCreditCard = "login_newcustomers_ctas_creditcard"

    const val SignInRequiredModal = "signin_required_modal"
    const val SignInWithQuickBuyWithoutDeliveryCreditWalletHalfSheet = "signin_halfsheet_unsigned_quickbuy__needs_cc"
    const val SignInWithQuickBuyWithDeliveryCreditWalletHalfSheet = "signin_halfsheet_unsigned_quickbuy__dont_need_cc"
}
