package com.dradavo.instashop;

/** Base of the screens that extend {@link BaseActivity} with their own callbacks. */
public class BaseActivity3 extends BaseActivity {

    /** Closes this screen. */
    protected void closeScreen() {
        finish();
    }
}
