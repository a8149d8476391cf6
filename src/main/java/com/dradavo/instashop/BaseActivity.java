package com.dradavo.instashop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: keeps the application and its preferences reachable as
 * {@link #APP} and {@link #preferences} for code that has no context at hand.
 */
public class BaseActivity extends AppCompatActivity {

    public static BaseApplication APP;
    public static SharedPreferenceWrapper preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        APP = (BaseApplication) getApplication();
        preferences = SharedPreferenceWrapper.getInstance(APP);
        super.onCreate(savedInstanceState);
    }

    /** Each screen coming to the front checks the user's IP and where it is (BaseApplication.refreshUserState). */
    @Override
    protected void onResume() {
        super.onResume();
        APP.refreshUserState(getClass().getSimpleName());
    }

    public void setActionBarTitle(String title) {
        setTitle(title);
    }

    public void setActionBarSubtitle(String subtitle) {
        if (getSupportActionBar() != null) getSupportActionBar().setSubtitle(subtitle);
    }

    /** Closes this screen. */
    protected void closeActivity() {
        finish();
    }
}
