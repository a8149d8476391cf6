// Stand-in for com.mapbox.common.module.LibraryLoader (Mapbox Common, not served): loads a native library by name.
package com.mapbox.common.module;

public interface LibraryLoader {
    void load(String name);
}
