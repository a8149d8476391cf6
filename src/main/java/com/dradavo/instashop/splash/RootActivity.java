package com.dradavo.instashop.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.dradavo.instashop.BaseActivity;
import com.dradavo.instashop.BaseApplication;

/**
 * Base of the screens that work with the application as {@link #baseApplication} and can send the
 * user to the app's system settings (for a permission denied for good).
 */
public class RootActivity extends BaseActivity {

    protected BaseApplication baseApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseApplication = (BaseApplication) getApplication();
        super.onCreate(savedInstanceState);
    }

    protected void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
