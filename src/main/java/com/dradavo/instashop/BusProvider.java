/*
 * One Otto Bus, built when the class loads and returned to every caller.
 */
package com.dradavo.instashop;

import com.squareup.otto.Bus;

/** The app's single event bus. */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
