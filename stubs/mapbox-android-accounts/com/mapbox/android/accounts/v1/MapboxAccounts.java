// Stand-in for com.mapbox.android.accounts.v1.MapboxAccounts (com.mapbox.mapboxsdk:mapbox-android-accounts 0.7.0,
// not served), which Mapbox Maps 9.2.1's AccountsManager calls at run time: a random end-user id, and the maps SKU
// user token made of the token version, the SKU id, the time in base 36 and that user id.
package com.mapbox.android.accounts.v1;

import java.util.UUID;

public class MapboxAccounts {
    private static final String TOKEN_VERSION = "1";
    private static final String SKU_ID_MAPS_MAUS = "00";

    public static String obtainEndUserId() {
        return UUID.randomUUID().toString();
    }

    public static String obtainMapsSkuUserToken(String userId) {
        return TOKEN_VERSION + SKU_ID_MAPS_MAUS + Long.toString(System.currentTimeMillis(), 36) + userId;
    }
}
