package com.dradavo.instashop;

import android.os.Bundle;

/** Base of the screens that open sliding up over the previous one. */
public class BaseSlideUpActivity extends BaseActivity {

    protected BaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        application = (BaseApplication) getApplication();
        super.onCreate(savedInstanceState);
    }
}
