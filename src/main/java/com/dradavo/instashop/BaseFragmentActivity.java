package com.dradavo.instashop;

/** Base of the screens that host a single fragment. */
public class BaseFragmentActivity extends BaseActivity {
}
