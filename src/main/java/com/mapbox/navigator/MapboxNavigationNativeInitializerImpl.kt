/*
 * Plugs native navigator setup into the a_2 initializer contract. dependencies names the common
 * SDK initializer, and create initializes MapboxNavigationNative with the context before loading
 * the native library and returning the object.
 */
package com.mapbox.navigator

import android.content.Context
import com.mapbox.common.MapboxSDKCommonInitializerImpl
import com.mapbox.common.core.module.CommonSingletonModuleProvider
import M1.a_2

/**
 * Initializes the native navigator and loads the navigator-android library.
 *
 * @see MapboxNavigationNative.initialize
 */
class MapboxNavigationNativeInitializerImpl : a_2<MapboxNavigationNative> {
    /**
     * Lists MapboxSDKCommonInitializerImpl as this initializer's only dependency.
     */
    override fun dependencies(): List<Class<out a_2<*>>> {
        return listOf(MapboxSDKCommonInitializerImpl::class.java)
    }

    override fun create(context: Context): MapboxNavigationNative {
        // Initialization runs first, then the library is loaded through the common loader.
        MapboxNavigationNative.initialize(context)
        val loader = CommonSingletonModuleProvider.getLoaderInstance()
        loader.load("navigator-android")
        return MapboxNavigationNative
    }
}
