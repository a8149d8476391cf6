// Stand-in for com.mapbox.mapboxsdk.maps.Projection (Mapbox Maps SDK 9.2.1, not usable here: its native renderer has
// no build for this host): places a LatLng on the MapView with the Web Mercator projection (512 px tiles) around
// the camera target at the view's centre.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public final class Projection {
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        LatLng target = camera.target != null ? camera.target : new LatLng(0, 0);
        double scale = 512 * Math.pow(2, camera.zoom);
        double x = (mercatorX(latLng) - mercatorX(target)) * scale;
        double y = (mercatorY(latLng) - mercatorY(target)) * scale;
        return new PointF((float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y));
    }

    public float getWidth() {
        return map.view.getWidth();
    }

    public float getHeight() {
        return map.view.getHeight();
    }

    static double mercatorX(LatLng latLng) {
        return (latLng.getLongitude() + 180) / 360;
    }

    static double mercatorY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.getLatitude()));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
