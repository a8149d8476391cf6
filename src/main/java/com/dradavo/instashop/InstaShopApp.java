package com.dradavo.instashop;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

/**
 * The application class: BaseApplication's start-up, then its settings and cart repository, and the app's version name.
 */
public class InstaShopApp extends BaseApplication {

    @Override
    public void onCreate() {
        // The Facebook SDK's start-up, which its content provider does when the manifests are merged.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Firebase's default app from the google-services values, as its init provider does.
        FirebaseApp.initializeApp(this);
        super.onCreate();
        initApplication();
        try {
            setAppVersionName(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
