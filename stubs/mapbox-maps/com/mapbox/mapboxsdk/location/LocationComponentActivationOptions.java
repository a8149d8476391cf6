// Stand-in for com.mapbox.mapboxsdk.location.LocationComponentActivationOptions (Mapbox Maps SDK 9.2.1, not usable
// here: its native renderer has no build for this host): what the location component is activated with.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import com.mapbox.mapboxsdk.maps.Style;

public final class LocationComponentActivationOptions {
    public final Context context;
    public final Style style;

    LocationComponentActivationOptions(Context context, Style style) {
        this.context = context;
        this.style = style;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    public static final class Builder {
        private final Context context;
        private final Style style;

        Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(context, style);
        }
    }
}
