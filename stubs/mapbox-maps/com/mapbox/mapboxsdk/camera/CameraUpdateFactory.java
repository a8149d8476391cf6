// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory (Mapbox Maps SDK 9.2.1, not usable here: its native
// renderer has no build for this host): moves to a position (a missing target keeps the current one), or to the
// centre of a box at the highest zoom that shows it inside the map view less the padding (Web Mercator, 512 px tiles).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> position.target != null ? position
                : new CameraPosition.Builder(position).target(map.getCameraPosition().target).build();
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> {
            android.graphics.PointF ne = map.getProjection().toScreenLocation(
                    new LatLng(bounds.latitudeNorth, bounds.longitudeEast));
            android.graphics.PointF sw = map.getProjection().toScreenLocation(
                    new LatLng(bounds.latitudeSouth, bounds.longitudeWest));
            double scale = Math.pow(2, map.getCameraPosition().zoom);
            double width = Math.abs(ne.x - sw.x) / scale, height = Math.abs(ne.y - sw.y) / scale;
            double fit = Math.min((map.getProjection().getWidth() - 2.0 * padding) / width,
                    (map.getProjection().getHeight() - 2.0 * padding) / height);
            double zoom = Double.isInfinite(fit) || fit <= 0 ? map.getCameraPosition().zoom : Math.log(fit) / Math.log(2);
            return new CameraPosition.Builder(map.getCameraPosition()).target(bounds.getCenter()).zoom(zoom).build();
        };
    }
}
