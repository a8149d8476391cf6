package com.dradavo.instashop;

/** Base of the screens that extend {@link BaseActivity} with their own callbacks. */
public class BaseActivity2 extends BaseActivity {

    /** Leaves the screen the default way, past the screen's own onBackPressed. */
    public void handleDefaultBack() {
        super.onBackPressed();
    }
}
