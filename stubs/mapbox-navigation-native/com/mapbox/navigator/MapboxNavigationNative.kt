// Stand-in for com.mapbox.navigator.MapboxNavigationNative (Mapbox Navigation Native, not served): the navigator
// singleton that MapboxNavigationNativeInitializerImpl initializes with the application context.
package com.mapbox.navigator

import android.content.Context

object MapboxNavigationNative {
    private var applicationContext: Context? = null

    fun initialize(context: Context) {
        applicationContext = context.applicationContext
    }
}
