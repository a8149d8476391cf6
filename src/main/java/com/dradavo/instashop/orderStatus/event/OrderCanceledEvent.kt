package com.dradavo.instashop.orderStatus.event

/**
 * Posted on the application's event bus when the user has canceled the order being tracked.
 */
class OrderCanceledEvent
