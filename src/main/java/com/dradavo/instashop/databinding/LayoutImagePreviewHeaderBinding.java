/*
 * Holds the back and close buttons of the image preview header layout as final fields, set once
 * through the protected constructor. The three-argument inflate supplies DataBindingUtil's default
 * component to the four-argument form. That form inflates layout_image_preview_header through
 * ViewDataBinding.inflateInternal and returns the binding built for that root.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * View references of layout_image_preview_header; the fields are set once by LayoutImagePreviewHeaderBindingImpl.
 */
public abstract class LayoutImagePreviewHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * The buttons are stored in the order the subclass casts slots 1 and 2.
   */
  protected LayoutImagePreviewHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageButton backButton, AppCompatImageButton closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public static LayoutImagePreviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutImagePreviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.layout_image_preview_header, root, attachToRoot, component);
  }
}
