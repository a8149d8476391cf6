/*
 * Holds typed references to a titled product list row, made up of a TextView and a RecyclerView,
 * and builds them by inflating a layout resource. Both static inflate methods end in
 * ViewDataBinding.inflateInternal; the three-argument one first supplies DataBindingUtil's default
 * component.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemImpulseProductsBinding extends ViewDataBinding {
  @NonNull
  public final TextView listTitleText;

  @NonNull
  public final RecyclerView productsList;

  /**
   * Mind the order: the RecyclerView comes before the TextView in the parameter list, the reverse
   * of the field declarations.
   */
  protected ListItemImpulseProductsBinding(Object paramObject, View paramView, int paramInt, RecyclerView paramRecyclerView, TextView paramTextView) {
    super(paramObject, paramView, paramInt);
    this.productsList = paramRecyclerView;
    this.listTitleText = paramTextView;
  }

  @NonNull
  public static ListItemImpulseProductsBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemImpulseProductsBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject) {
    // The cast holds only if the binding built for that layout is a subclass of this type.
    return (ListItemImpulseProductsBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, 2131558682, paramViewGroup, paramBoolean, paramObject);
  }
}
