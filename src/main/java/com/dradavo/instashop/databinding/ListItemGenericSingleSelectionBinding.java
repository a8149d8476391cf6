/*
 * Holds typed references to the views of a single-selection list row and builds them by inflating
 * a layout resource. The three-argument inflate supplies DataBindingUtil's default component and
 * hands off to the four-argument one, which passes the layout id to
 * ViewDataBinding.inflateInternal and casts the result. A subclass finds the views and passes them
 * to the constructor, which stores each one in a public final field.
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

public abstract class ListItemGenericSingleSelectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView selectedText;

  @NonNull
  public final View selectionIndicator;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Views are matched to fields only by position. The two AppCompatImageView parameters share a
   * type, and so do the two AppCompatTextView parameters. Swapping either pair still compiles but
   * binds checkImage and iconImage, or selectedText and subtitleText, to the wrong view.
   */
  protected ListItemGenericSingleSelectionBinding(Object paramObject, View paramView, int paramInt, View paramView1, AppCompatImageView paramAppCompatImageView1, ConstraintLayout paramConstraintLayout, AppCompatTextView paramAppCompatTextView1, AppCompatTextView paramAppCompatTextView2, AppCompatImageView paramAppCompatImageView2) {
    super(paramObject, paramView, paramInt);
    this.selectionIndicator = paramView1;
    this.checkImage = paramAppCompatImageView1;
    this.rootLayout = paramConstraintLayout;
    this.selectedText = paramAppCompatTextView1;
    this.subtitleText = paramAppCompatTextView2;
    this.iconImage = paramAppCompatImageView2;
  }

  @NonNull
  public static ListItemGenericSingleSelectionBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemGenericSingleSelectionBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject) {
    // inflateInternal attaches the inflated view to paramViewGroup only when paramBoolean is true.
    // The cast holds only if the binding built for that layout is a subclass of this type.
    return (ListItemGenericSingleSelectionBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, 2131558680, paramViewGroup, paramBoolean, paramObject);
  }
}
