/*
 * Holds typed references to a product card's views and builds them by inflating a layout resource.
 * The three-argument inflate supplies DataBindingUtil's default component and hands off to the
 * four-argument one, which passes the layout id to ViewDataBinding.inflateInternal and casts the
 * result to this type. A subclass finds the three views, and the constructor stores them in public
 * final fields.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class ListItemImpulseProductBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final AppCompatTextView productName;

  /**
   * paramObject is the binding component and paramInt the observed-field count, both handed
   * unchanged to the base class.
   */
  protected ListItemImpulseProductBinding(Object paramObject, View paramView, int paramInt, MaterialCardView paramMaterialCardView, ImageView paramImageView, AppCompatTextView paramAppCompatTextView) {
    super(paramObject, paramView, paramInt);
    this.cardView = paramMaterialCardView;
    this.productImage = paramImageView;
    this.productName = paramAppCompatTextView;
  }

  @NonNull
  public static ListItemImpulseProductBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemImpulseProductBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject) {
    // The cast holds only if the binding built for that layout is a subclass of this type.
    // paramViewGroup may be null, in which case the view is not attached to any parent.
    return (ListItemImpulseProductBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, 2131558681, paramViewGroup, paramBoolean, paramObject);
  }
}
