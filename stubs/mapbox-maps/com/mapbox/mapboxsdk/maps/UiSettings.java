// Stand-in for com.mapbox.mapboxsdk.maps.UiSettings (Mapbox Maps SDK 9.2.1, not usable here: its native renderer has
// no build for this host): the map's on-screen settings, kept as set.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    private boolean attributionEnabled = true;
    private boolean logoEnabled = true;
    private boolean velocityAnimationsEnabled = true;
    private boolean gesturesEnabled = true;

    public void setAttributionEnabled(boolean enabled) { attributionEnabled = enabled; }

    public boolean isAttributionEnabled() { return attributionEnabled; }

    public void setLogoEnabled(boolean enabled) { logoEnabled = enabled; }

    public boolean isLogoEnabled() { return logoEnabled; }

    public void setAllVelocityAnimationsEnabled(boolean enabled) { velocityAnimationsEnabled = enabled; }

    public void setAllGesturesEnabled(boolean enabled) { gesturesEnabled = enabled; }

    public boolean isScrollGesturesEnabled() { return gesturesEnabled; }
}
