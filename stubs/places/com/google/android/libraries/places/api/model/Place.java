// Stand-in for com.google.android.libraries.places.api.model.Place (Places SDK, not served as used): a place and the
// fields that can be asked of it.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {
    public enum Field {
        ID,
        NAME,
        LAT_LNG
    }

    public abstract LatLng getLatLng();
}
