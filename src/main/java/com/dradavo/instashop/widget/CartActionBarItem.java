package com.dradavo.instashop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Action view of the cart menu item. */
public class CartActionBarItem extends FrameLayout {

    public CartActionBarItem(Context context) {
        super(context);
    }

    public CartActionBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartActionBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
