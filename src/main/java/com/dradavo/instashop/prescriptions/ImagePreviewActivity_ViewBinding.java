/*
 * ButterKnife binding for ImagePreviewActivity's close button and PhotoView. The constructor looks
 * both up by id and type, and unbind, allowed only once, drops the target and nulls both fields.
 */
package com.dradavo.instashop.prescriptions;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.synnapps.carouselview.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // The PhotoView id comes from the carousel library's R class, while the button id comes from
    // the app's own R class.
    target.mCloseButton = Utils.findRequiredViewAsType(source, com.dradavo.instashop.R.id.close_button, "field 'mCloseButton'", ImageView.class);
    target.mFullScreenImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mFullScreenImage'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
    target.mFullScreenImage = null;
  }
}
