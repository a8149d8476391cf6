// Stand-in for com.mapbox.common.core.module.CommonSingletonModuleProvider (Mapbox Common, not served): hands out the
// library loader, which loads native libraries with System.loadLibrary.
package com.mapbox.common.core.module;

import com.mapbox.common.module.LibraryLoader;

public final class CommonSingletonModuleProvider {
    private static final LibraryLoader LOADER = System::loadLibrary;

    private CommonSingletonModuleProvider() {
    }

    public static LibraryLoader getLoaderInstance() {
        return LOADER;
    }
}
