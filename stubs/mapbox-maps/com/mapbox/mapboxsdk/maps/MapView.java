// Stand-in for com.mapbox.mapboxsdk.maps.MapView (Mapbox Maps SDK 9.2.1, whose native renderer has no build for this
// host): a plain FrameLayout that draws nothing; it owns one MapboxMap and hands it to getMapAsync callers on the
// main thread. The activity lifecycle calls the SDK needs for its renderer do nothing here.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final List<OnStyleImageMissingListener> styleImageMissingListeners = new ArrayList<>();

    public interface OnStyleImageMissingListener {
        void onStyleImageMissing(String id);
    }

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mapboxMap));
    }

    public void addOnStyleImageMissingListener(OnStyleImageMissingListener listener) {
        styleImageMissingListeners.add(listener);
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onLowMemory() {}

    public void onDestroy() {}

    public void onSaveInstanceState(Bundle outState) {}
}
