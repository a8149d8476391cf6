/*
 * ButterKnife binding that sets the fragment's single PhotoView field from the root view. On its
 * one allowed unbind, it drops the target and clears the field.
 */
package com.dradavo.instashop.productDescription;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.synnapps.carouselview.R;

public class FullImageTabCardFragment_ViewBinding implements Unbinder {
  private FullImageTabCardFragment target;

  @UiThread
  public FullImageTabCardFragment_ViewBinding(FullImageTabCardFragment target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullImageTabCardFragment target = this.target;
    // Throws on a second unbind, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
