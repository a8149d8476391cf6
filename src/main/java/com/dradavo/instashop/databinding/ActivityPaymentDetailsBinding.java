/*
 * Base binding of activity_payment_details, holding a nested LayoutToolbarBasicBinding and a
 * FrameLayout container. The constructor fills both final fields once. The three-argument inflate
 * adds the default component and forwards to the four-argument overload, which inflates through
 * ViewDataBinding.inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;

/**
 * View references of activity_payment_details; the fields are set once by ActivityPaymentDetailsBindingImpl.
 */
public abstract class ActivityPaymentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  @NonNull
  public final FrameLayout container;

  /**
   * The toolbar arrives as a binding object, so its views are reached through it, while container
   * is a plain view.
   */
  protected ActivityPaymentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBasicBinding toolbar, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.container = container;
  }

  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component can be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding's type is taken from this method's return type.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_payment_details, root, attachToRoot, component);
  }
}
