/*
 * ButterKnife binding that fills the fragment's one ImageView using the carousel library's image
 * id. On its one allowed unbind, it drops the target and clears the field.
 */
package com.dradavo.instashop.productDescription;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synnapps.carouselview.R;

public class ImageDescriptionCardFragment_ViewBinding implements Unbinder {
  private ImageDescriptionCardFragment target;

  @UiThread
  public ImageDescriptionCardFragment_ViewBinding(ImageDescriptionCardFragment target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDescriptionCardFragment target = this.target;
    // A repeated unbind sees the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
