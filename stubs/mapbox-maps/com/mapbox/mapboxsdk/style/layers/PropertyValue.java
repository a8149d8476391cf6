// Stand-in for com.mapbox.mapboxsdk.style.layers.PropertyValue (Mapbox Maps SDK 9.2.1, not usable here: its native
// renderer has no build for this host): a layer property's name and value.
package com.mapbox.mapboxsdk.style.layers;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
