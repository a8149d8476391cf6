package com.dradavo.instashop;

import com.squareup.otto.Bus;

/**
 * Base of the repositories BaseApplication registers on its event bus (registerRepositories), so
 * that their @Subscribe methods receive the events posted there.
 */
public abstract class BaseRepository {

    protected final Bus bus;

    public BaseRepository(Bus bus) {
        this.bus = bus;
    }
}
