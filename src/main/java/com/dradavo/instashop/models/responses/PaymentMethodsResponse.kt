package com.dradavo.instashop.models.responses

/**
 * Data of getPaymentMethodsForClient: the payment methods the client accepts for this basket.
 */
class PaymentMethodsResponse
