package com.dradavo.instashop;

/** Base of the screens that open sliding up over the previous one. */
public class BaseSlideUpActivity extends BaseActivity {
}
