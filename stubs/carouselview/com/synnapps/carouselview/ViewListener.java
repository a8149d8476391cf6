// Stand-in for com.synnapps.carouselview.ViewListener (com.synnapps:carouselview 0.1.5, not served): gives the
// carousel the view of each page.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
