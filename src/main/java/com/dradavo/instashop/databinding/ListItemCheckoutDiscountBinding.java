/*
 * Exposes a divider and an apply button of a checkout discount row and creates the row through
 * static inflate methods. The three-argument inflate adds the default binding component and
 * forwards to the four-argument form. That form delegates to ViewDataBinding.inflateInternal and
 * returns the concrete subclass.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ListItemCheckoutDiscountBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton applyButton;

  /**
   * Receives views the subclass has already cast into the right types, and stores them once.
   */
  protected ListItemCheckoutDiscountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, MaterialButton applyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.applyButton = applyButton;
  }

  @NonNull
  public static ListItemCheckoutDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the three-argument overload; root may be null when the caller attaches
   * the row itself.
   */
  @Deprecated
  @NonNull
  public static ListItemCheckoutDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558667, root, attachToRoot, component);
  }
}
