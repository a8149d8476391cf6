/*
 * Holds typed references to the views of a discount list row and builds them by inflating a layout
 * resource. The three-argument inflate supplies DataBindingUtil's default component and hands off
 * to the four-argument one, which passes the layout id to ViewDataBinding.inflateInternal and
 * casts the result. A subclass finds the views and passes them to the constructor, which stores
 * them in eight public final fields that callers read directly.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemDiscountsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chevronImage;

  @NonNull
  public final AppCompatTextView discountDescription;

  @NonNull
  public final AppCompatImageView discountImage;

  @NonNull
  public final AppCompatTextView discountLabel;

  @NonNull
  public final AppCompatTextView discountTitle;

  @NonNull
  public final AppCompatTextView discountValue;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * paramObject is the binding component and paramInt the observed-field count, both passed
   * unchanged to the base class. Views are matched to fields only by parameter position. Several
   * parameters share a type, so swapping two of them still compiles but binds a field to the wrong
   * view.
   */
  protected ListItemDiscountsItemBinding(Object paramObject, View paramView, int paramInt, ConstraintLayout paramConstraintLayout, View paramView1, AppCompatImageView paramAppCompatImageView1, ConstraintLayout paramConstraintLayout1, AppCompatTextView paramAppCompatTextView1, AppCompatTextView paramAppCompatTextView2, AppCompatTextView paramAppCompatTextView3, AppCompatTextView paramAppCompatTextView4, AppCompatImageView paramAppCompatImageView2, ConstraintLayout paramConstraintLayout2) {
    super(paramObject, paramView, paramInt);
    this.dividerView = paramView1;
    this.discountImage = paramAppCompatImageView1;
    this.rootLayout = paramConstraintLayout1;
    this.discountLabel = paramAppCompatTextView1;
    this.discountDescription = paramAppCompatTextView2;
    this.discountValue = paramAppCompatTextView3;
    this.discountTitle = paramAppCompatTextView4;
    this.chevronImage = paramAppCompatImageView2;
  }

  @NonNull
  public static ListItemDiscountsItemBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    // Passes whatever component DataBindingUtil currently holds as its default.
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemDiscountsItemBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject) {
    // inflateInternal attaches the inflated view to paramViewGroup only when paramBoolean is true.
    // The cast holds only if the binding built for that layout is a subclass of this type.
    return (ListItemDiscountsItemBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, 2131558678, paramViewGroup, paramBoolean, paramObject);
  }
}
