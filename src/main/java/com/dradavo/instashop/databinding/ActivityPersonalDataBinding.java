/*
 * Base binding of activity_personal_data, with a nested toolbar binding, a RecyclerView for the
 * list and a ProgressBar for loading. The constructor fills all three final fields. The
 * three-argument inflate adds the default component and forwards to the four-argument overload,
 * which inflates via ViewDataBinding.inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View references of activity_personal_data; the fields are set once by ActivityPersonalDataBindingImpl.
 */
public abstract class ActivityPersonalDataBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * The RecyclerView is only referenced here; this binding sets neither its adapter nor its layout
   * manager.
   */
  protected ActivityPersonalDataBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBasicBinding toolbar, RecyclerView recyclerView, ProgressBar loadingIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.loadingIndicator = loadingIndicator;
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component can be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The return type determines the generic type of the binding that inflateInternal produces.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_personal_data, root, attachToRoot, component);
  }
}
