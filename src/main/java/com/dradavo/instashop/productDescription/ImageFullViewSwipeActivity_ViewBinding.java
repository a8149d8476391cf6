/*
 * Wires the three views of ImageFullViewSwipeActivity from a root view into its fields, and unbind
 * sets them back to null.
 */
package com.dradavo.instashop.productDescription;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.dradavo.instashop.R;

public class ImageFullViewSwipeActivity_ViewBinding implements Unbinder {
  private ImageFullViewSwipeActivity target;

  @UiThread
  public ImageFullViewSwipeActivity_ViewBinding(ImageFullViewSwipeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFullViewSwipeActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mCloseButton = null;
    target.mTabs = null;
  }
}
