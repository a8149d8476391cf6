/*
 * Declares the binding type for the payments web view screen. It holds the toolbar's own binding
 * and a FragmentContainerView, each written once through the protected constructor. The two
 * inflate overloads build from payments_web_view_activity, the shorter one supplying the default
 * component.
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
 * View references of payments_web_view_activity; the fields are set once by PaymentsWebViewBindingImpl.
 */
public abstract class PaymentsWebViewBinding extends ViewDataBinding {
  /**
   * A nested binding for the toolbar, not a view; its views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  /**
   * FragmentContainerView that hosts the screen's fragment, set only by the constructor.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Toolbar binding first, then the container; the fields are final, so these are their only
   * values.
   */
  protected PaymentsWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBasicBinding toolbar, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static PaymentsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaymentsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The return type is inferred from the method's declared type, so no cast is written.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.payments_web_view_activity, root, attachToRoot, component);
  }
}
