// Stand-in for com.mapbox.mapboxsdk.style.sources.GeoJsonSource (Mapbox Maps SDK 9.2.1, not usable here: its native
// renderer has no build for this host): a map source by id holding its features as GeoJSON.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.FeatureCollection;

public class GeoJsonSource {
    private final String id;
    private FeatureCollection features;

    public GeoJsonSource(String id, FeatureCollection features) {
        this.id = id;
        this.features = features;
    }

    public String getId() {
        return id;
    }

    public void setGeoJson(FeatureCollection features) {
        this.features = features;
    }

    public FeatureCollection getFeatureCollection() {
        return features;
    }
}
