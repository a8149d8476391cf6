/*
 * Holds a typed reference to the loading indicator of a list row and builds it by inflating a
 * layout resource through ViewDataBinding.inflateInternal. The three-argument inflate supplies
 * DataBindingUtil's default component.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class ListItemLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  /**
   * Stores the one view a subclass finds; paramObject and paramInt go to the base class.
   */
  protected ListItemLoadingBinding(Object paramObject, View paramView, int paramInt, AVLoadingIndicatorView paramAVLoadingIndicatorView) {
    super(paramObject, paramView, paramInt);
    this.loadingIndicator = paramAVLoadingIndicatorView;
  }

  @NonNull
  public static ListItemLoadingBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemLoadingBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject) {
    // The cast holds only if the binding built for that layout is a subclass of this type.
    return (ListItemLoadingBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, 2131558686, paramViewGroup, paramBoolean, paramObject);
  }
}
