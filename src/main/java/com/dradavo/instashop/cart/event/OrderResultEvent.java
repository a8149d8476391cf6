/*
 * Lists the outcomes an order submission can report, as a nested enum inside a holder class that
 * has no fields or methods of its own.
 */
package com.dradavo.instashop.cart.event;

public class OrderResultEvent {

    public enum Result {
        ORDER_SUCCESS,
        DELIVERY_DETAILS_NEEDED,
        DELIVERY_DETAILS_NEEDED2,
        DELIVERY_DETAILS_NEEDED3,
        ERROR1,
        ERROR2,
        ERROR3,
        ERROR3INSTANT,
        ERROR4,
        ERROR5,
        ERROR6,
        ERROR11,
        ERROR12,
        ERROR13,
        ERROR14,
        ERROR15,
        ERROR16,
        ERROR17,
        ERROR18
    }

}
