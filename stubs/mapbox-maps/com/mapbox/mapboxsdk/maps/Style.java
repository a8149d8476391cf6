// Stand-in for com.mapbox.mapboxsdk.maps.Style (Mapbox Maps SDK 9.2.1, not usable here: its native renderer has no
// build for this host): a loaded map style, holding its URI and the sources, layers and images added to it by id.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the style URI and the sources, layers and images added to it, each keyed by id in the
 * order they were added.
 */
public class Style {
    private final String uri;
    private final Map<String, GeoJsonSource> sources = new LinkedHashMap<>();
    private final Map<String, SymbolLayer> layers = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Here a second source with the same id replaces the first; the Mapbox SDK instead throws
     * CannotAddSourceException.
     */
    public void addSource(GeoJsonSource source) {
        sources.put(source.getId(), source);
    }

    public GeoJsonSource getSource(String id) {
        return sources.get(id);
    }

    public void addLayer(SymbolLayer layer) {
        layers.put(layer.getId(), layer);
    }

    public SymbolLayer getLayer(String id) {
        return layers.get(id);
    }

    public void addImage(String id, Bitmap image) {
        images.put(id, image);
    }

    public void addImage(String id, Drawable drawable) {
        addImage(id, BitmapUtils.getBitmapFromDrawable(drawable));
    }

    public Bitmap getImage(String id) {
        return images.get(id);
    }

    public void removeImage(String id) {
        images.remove(id);
    }

    public static class Builder {
        private String uri;
        private final List<GeoJsonSource> sources = new ArrayList<>();

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder withSource(GeoJsonSource source) {
            sources.add(source);
            return this;
        }

        Style build() {
            Style style = new Style(uri);
            for (GeoJsonSource source : sources) style.addSource(source);
            return style;
        }
    }
}
