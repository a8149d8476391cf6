/*
 * Holds typed references to the views of an order row and builds them by inflating a layout
 * resource. The three-argument inflate supplies DataBindingUtil's default component and hands off
 * to the four-argument one, which passes the layout id to ViewDataBinding.inflateInternal and
 * casts the result. The constructor stores four views in public final fields.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemInstantOrderBinding extends ViewDataBinding {
  @NonNull
  public final View badgeView;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView orderLabel;

  @NonNull
  public final AppCompatTextView orderStatusText;

  /**
   * Fields are matched purely by position, so a subclass must pass views in exactly this parameter
   * order.
   */
  protected ListItemInstantOrderBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView1, View paramView1, ImageView paramImageView2, TextView paramTextView, AppCompatTextView paramAppCompatTextView) {
    super(paramObject, paramView, paramInt);
    this.badgeView = paramView1;
    this.orderIcon = paramImageView2;
    this.orderLabel = paramTextView;
    this.orderStatusText = paramAppCompatTextView;
  }

  @NonNull
  public static ListItemInstantOrderBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemInstantOrderBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject) {
    // The cast holds only if the binding built for that layout is a subclass of this type.
    // paramViewGroup may be null, in which case nothing is attached.
    return (ListItemInstantOrderBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, 2131558683, paramViewGroup, paramBoolean, paramObject);
  }
}
