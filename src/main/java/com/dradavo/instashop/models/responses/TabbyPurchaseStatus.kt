package com.dradavo.instashop.models.responses

/**
 * Reply of getStatusOfTabbyPurchase.
 */
class TabbyPurchaseStatus
