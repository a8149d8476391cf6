/*
 * Exposes the toolbar include and the fragment container of the activity_return_product_web layout
 * as final fields. Static inflate methods delegate to ViewDataBinding, and the shorter overload
 * forwards to the deprecated one with the default component.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.fragment.app.FragmentContainerView;

/**
 * View references of activity_return_product_web; the fields are set once by ActivityReturnProductWebBindingImpl.
 */
public abstract class ActivityReturnProductWebBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Takes the nested toolbar binding rather than a raw view, so callers reach the toolbar's own
   * views through toolbar.
   */
  protected ActivityReturnProductWebBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBasicBinding toolbar, FragmentContainerView fragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.fragmentContainerView = fragmentContainerView;
  }

  @NonNull
  public static ActivityReturnProductWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReturnProductWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic over the binding it returns, so no cast is written here. The
    // result is the concrete binding for activity_return_product_web.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_return_product_web, root, attachToRoot, component);
  }
}
