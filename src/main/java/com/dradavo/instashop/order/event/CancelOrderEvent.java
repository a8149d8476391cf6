/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.dradavo.instashop.order.event;

public class CancelOrderEvent {

    public CancelOrderEvent() {}

}
