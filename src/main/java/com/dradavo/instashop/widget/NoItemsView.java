package com.dradavo.instashop.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Message shown in place of a list that has nothing to show. */
public class NoItemsView extends AppCompatTextView {

    public NoItemsView(Context context) {
        super(context);
    }

    public NoItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }
}
