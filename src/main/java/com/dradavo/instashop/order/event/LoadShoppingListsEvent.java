/*
 * Field-less event object; only its type distinguishes it from others.
 */
package com.dradavo.instashop.order.event;

public class LoadShoppingListsEvent {

    public LoadShoppingListsEvent() {}
}
