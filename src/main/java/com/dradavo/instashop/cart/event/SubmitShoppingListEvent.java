/*
 * Event with no fields; only its type carries meaning when posted.
 */
package com.dradavo.instashop.cart.event;

public class SubmitShoppingListEvent {

    public SubmitShoppingListEvent() { }

}
