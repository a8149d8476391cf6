package com.dradavo.instashop.models.responses

/**
 * Upsell entry of a basket response, kept as the last reported list.
 */
class UpsellInfo
