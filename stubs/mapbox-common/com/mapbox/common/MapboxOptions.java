// Stand-in for com.mapbox.common.MapboxOptions (Mapbox Common, com.mapbox.common:common, not served): holds the
// access token the Mapbox SDKs use.
package com.mapbox.common;

public final class MapboxOptions {
    private static String accessToken;

    private MapboxOptions() {
    }

    public static synchronized void setAccessToken(String token) {
        accessToken = token;
    }
}
