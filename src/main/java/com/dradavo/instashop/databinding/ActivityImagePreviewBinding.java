/*
 * Typed view references for the image preview screen: an included header binding and the preview
 * image view. inflate builds the tree through the data binding library, and the concrete subclass
 * sets both final fields once through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * View references of activity_image_preview; the fields are set once by ActivityImagePreviewBindingImpl.
 */
public abstract class ActivityImagePreviewBinding extends ViewDataBinding {
  /**
   * The header's own binding type, so its child views are reached through it instead of by id
   * lookups.
   */
  @NonNull
  public final LayoutImagePreviewHeaderBinding header;

  @NonNull
  public final AppCompatImageView previewImage;

  protected ActivityImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutImagePreviewHeaderBinding header, AppCompatImageView previewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.previewImage = previewImage;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reached from the three-argument overload with the default component; a caller may also pass
   * its own component here.
   */
  @Deprecated
  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_image_preview, root, attachToRoot, component);
  }
}
