package com.dradavo.instashop;

/** Base of the screens that host a single fragment. */
public class BaseFragmentActivity extends BaseActivity {

    // Leaves the screen, sliding it out the way it came in.
    public void finishAndGoBack() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_out_right);
    }
}
