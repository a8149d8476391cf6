// Stand-in for com.mapbox.mapboxsdk.location.LocationComponent (Mapbox Maps SDK 9.2.1, not usable here: its native
// renderer has no build for this host): the user's location on the map; keeps whether it is activated and enabled
// and its camera and render modes, drawing nothing.
package com.mapbox.mapboxsdk.location;

public final class LocationComponent {
    private LocationComponentActivationOptions options;
    private boolean enabled;
    private int cameraMode;
    private int renderMode;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    public boolean isLocationComponentActivated() {
        return options != null;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        if (options == null) throw new IllegalStateException("The LocationComponent has to be activated with one of"
                + " the LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }
}
