// Stand-in for com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator (com.ryanjeffreybrooks:
// indefinitepagerindicator, not served). The project only has it as a view in one layout and attaches no pager to
// it, so it is a plain view that shows no dots.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndefinitePagerIndicator extends View {
    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
