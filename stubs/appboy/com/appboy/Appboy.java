// Stand-in for com.appboy.Appboy (the old Braze SDK, com.appboy:android-sdk-base, not served). No network: the
// configuration, the users and their attributes are kept in memory, and events, purchases and sessions are logged.
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appboy.configuration.AppboyConfig;
import com.appboy.models.outgoing.AppboyProperties;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class Appboy {
    private static final String TAG = "Appboy";
    private static Appboy instance;
    private static AppboyConfig config;
    private final Map<String, AppboyUser> users = new HashMap<>();
    private AppboyUser currentUser = new AppboyUser(null);
    private String googleAdvertisingId;
    private boolean adTrackingLimited;

    /**
     * The context is not used here, while Braze's SDK builds its instance from the application
     * context.
     */
    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public static boolean configure(Context context, AppboyConfig appboyConfig) {
        config = appboyConfig;
        return true;
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void changeUser(String userId) {
        if (userId == null || userId.isEmpty()) {
            Log.w(TAG, "ArgumentException: userId passed to changeUser was null or empty. The current user will remain the same.");
            return;
        }
        AppboyUser user = users.get(userId);
        if (user == null) {
            user = new AppboyUser(userId);
            users.put(userId, user);
        }
        currentUser = user;
    }

    public void setGoogleAdvertisingId(String googleAdvertisingId, boolean adTrackingLimitEnabled) {
        this.googleAdvertisingId = googleAdvertisingId;
        this.adTrackingLimited = adTrackingLimitEnabled;
    }

    public void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        Log.i(TAG, "Custom event " + eventName + " for user " + currentUser.getUserId() + ": " + properties);
    }

    public void logPurchase(String productId, String currencyCode, BigDecimal price, int quantity, AppboyProperties properties) {
        Log.i(TAG, "Purchase " + productId + " " + quantity + " x " + price + " " + currencyCode + " for user " + currentUser.getUserId() + ": " + properties);
    }

    public void openSession(Activity activity) {
        Log.d(TAG, "Session opened from " + activity.getClass().getSimpleName());
    }

    public void closeSession(Activity activity) {
        Log.d(TAG, "Session closed from " + activity.getClass().getSimpleName());
    }
}
