// Stand-in for com.appboy.AppboyLifecycleCallbackListener (old Braze SDK, not served): opens and closes the
// Appboy session as activities start and stop.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    private final boolean sessionHandlingEnabled;

    /**
     * registerInAppMessageManager is ignored, while Braze's listener uses it to register the
     * in-app message manager as activities resume.
     */
    public AppboyLifecycleCallbackListener(boolean sessionHandlingEnabled, boolean registerInAppMessageManager) {
        this.sessionHandlingEnabled = sessionHandlingEnabled;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (sessionHandlingEnabled) {
            Appboy.getInstance(activity).openSession(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (sessionHandlingEnabled) {
            Appboy.getInstance(activity).closeSession(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
