/*
 * Holds the kinds of cart change as a nested enum; instances carry no data.
 */
package com.dradavo.instashop.cart.event;

public class ModifyCartEvent {

    public ModifyCartEvent() { }

    public enum Action {
        ADD,
        REMOVE,
        REMOVE_ALL,
        REMOVE_GROUP_OF_SAME
    }

}
