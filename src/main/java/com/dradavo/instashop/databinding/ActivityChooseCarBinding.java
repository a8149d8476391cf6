/*
 * Abstract data binding for activity_choose_car. It exposes the toolbar as its own
 * LayoutToolbarBasicBinding and the fragment container as a FragmentContainerView. Both inflate
 * overloads end in ViewDataBinding.inflateInternal; the three-argument one supplies the default
 * binding component.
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
 * View references of activity_choose_car; the fields are set once by ActivityChooseCarBindingImpl.
 */
public abstract class ActivityChooseCarBinding extends ViewDataBinding {
  /**
   * A binding of its own rather than a View, so the toolbar's child views are reached through its
   * fields.
   */
  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  @NonNull
  public final FragmentContainerView containerFragment;

  protected ActivityChooseCarBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBasicBinding toolbar, FragmentContainerView containerFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.containerFragment = containerFragment;
  }

  @NonNull
  public static ActivityChooseCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component as an Object; inflateInternal uses it in place of
   * the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityChooseCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_choose_car, root, attachToRoot, component);
  }
}
