// Stand-in for com.datadog.android.Datadog (Datadog SDK 1.x, com.datadoghq:dd-sdk-android, not served; 2.x has
// another API). No network: it keeps what it is given (credentials, configuration, consent, user) and logs it.
package com.datadog.android;

import android.content.Context;
import android.util.Log;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;

/**
 * Only keeps the initialization inputs and user info in static fields and logs to Logcat; unlike
 * the SDK, nothing is sent anywhere.
 */
public class Datadog {
    private static Credentials credentials;
    private static Configuration configuration;
    private static TrackingConsent trackingConsent;
    private static String userId;
    private static String userName;
    private static String userEmail;

    public static void initialize(Context context, Credentials credentials, Configuration configuration, TrackingConsent trackingConsent) {
        if (isInitialized()) {
            Log.w("Datadog", "The Datadog library has already been initialized.");
            return;
        }
        Datadog.credentials = credentials;
        Datadog.configuration = configuration;
        Datadog.trackingConsent = trackingConsent;
        Log.i("Datadog", "Initialized for env " + credentials.envName + ", variant " + credentials.variant + ", consent " + trackingConsent);
    }

    public static boolean isInitialized() {
        return credentials != null;
    }

    public static void setUserInfo(String id, String name, String email) {
        userId = id;
        userName = name;
        userEmail = email;
    }
}
