// Stand-in for com.google.android.libraries.places.api.Places (Places SDK: 3.x not served, and the served 6.x has no
// AutocompleteSupportFragment). Keeps the API key; there is no Places service to reach from here.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }
}
