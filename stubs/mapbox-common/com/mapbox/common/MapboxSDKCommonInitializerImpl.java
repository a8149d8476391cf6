// Stand-in for com.mapbox.common.MapboxSDKCommonInitializerImpl (Mapbox Common, not served): the androidx.startup
// initializer of the common SDK, which other Mapbox initializers run after; it keeps the application context.
package com.mapbox.common;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public final class MapboxSDKCommonInitializerImpl implements Initializer<Context> {
    private static Context applicationContext;

    @Override
    public Context create(Context context) {
        applicationContext = context.getApplicationContext();
        return applicationContext;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
