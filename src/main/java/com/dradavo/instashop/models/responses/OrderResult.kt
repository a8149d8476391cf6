package com.dradavo.instashop.models.responses

/**
 * Data of submitOrder / submitShoppingList / editShoppingList (basket v3): the placed order.
 */
class OrderResult
