// Stand-in for com.mapbox.mapboxsdk.style.layers.Property (Mapbox Maps SDK 9.2.1, not usable here: its native
// renderer has no build for this host): the named values of layer properties the app uses.
package com.mapbox.mapboxsdk.style.layers;

public final class Property {
    public static final String ICON_ANCHOR_BOTTOM = "bottom";

    private Property() {}
}
