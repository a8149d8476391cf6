/*
 * Base binding of activity_my_cars, holding a nested toolbar binding and the FragmentContainerView
 * that hosts the screen's fragment. Both fields are final and filled by the constructor. The
 * three-argument inflate forwards to the four-argument one with the default component, which then
 * inflates through ViewDataBinding.inflateInternal.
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
 * View references of activity_my_cars; the fields are set once by ActivityMyCarsBindingImpl.
 */
public abstract class ActivityMyCarsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  @NonNull
  public final FragmentContainerView containerFragment;

  /**
   * toolbar is a LayoutToolbarBasicBinding, so the toolbar's own views are reached through that
   * object.
   */
  protected ActivityMyCarsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBasicBinding toolbar, FragmentContainerView containerFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.containerFragment = containerFragment;
  }

  @NonNull
  public static ActivityMyCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when the application never set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding created for activity_my_cars; the generic return type is inferred from
    // this method's return type.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_my_cars, root, attachToRoot, component);
  }
}
