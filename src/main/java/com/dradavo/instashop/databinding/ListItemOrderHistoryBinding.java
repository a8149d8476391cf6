/*
 * Holds typed references to the views of an order-history list row and inflates that row's layout.
 * Both static inflate overloads end in ViewDataBinding.inflateInternal with one fixed layout id.
 * The library then creates the concrete binding, whose constructor passes each view into the
 * protected constructor here. Every field is final and assigned once in that constructor, so the
 * references stay fixed for the life of the binding.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances come from inflate or a subclass. Views are reached through the public
 * fields below.
 */
public abstract class ListItemOrderHistoryBinding extends ViewDataBinding {

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView chevronImage;

  @NonNull
  public final AppCompatTextView itemCountText;

  @NonNull
  public final AppCompatTextView orderDateText;

  @NonNull
  public final AppCompatTextView orderIdText;

  @NonNull
  public final AppCompatImageView orderStatusIcon;

  @NonNull
  public final AppCompatTextView orderTotalText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final FrameLayout productsContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Views arrive by position from the subclass's bindings array. Swapping two parameters of the
   * same type would compile and silently put the wrong view into a field.
   */
  protected ListItemOrderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chevronImage, AppCompatImageView orderStatusIcon,
      AppCompatTextView orderIdText, ConstraintLayout orderInfoLayout,
      AppCompatTextView orderDateText, AppCompatTextView orderTotalText, View divider,
      AppCompatImageView statusIcon, FrameLayout productsContainer,
      ConstraintLayout rootLayout, AppCompatTextView itemCountText, AppCompatTextView statusText,
      AppCompatTextView priceText) {
    // The subclass passes 0 for _localFieldCount, so the base class tracks no observable fields
    // for this row.
    super(_bindingComponent, _root, _localFieldCount);
    this.chevronImage = chevronImage;
    this.orderStatusIcon = orderStatusIcon;
    this.orderIdText = orderIdText;
    this.orderDateText = orderDateText;
    this.orderTotalText = orderTotalText;
    this.divider = divider;
    this.statusIcon = statusIcon;
    this.productsContainer = productsContainer;
    this.rootLayout = rootLayout;
    this.itemCountText = itemCountText;
    this.statusText = statusText;
    this.priceText = priceText;
  }

  @NonNull
  public static ListItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so the common call needs no component
    // argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id under root, attaching it only when attachToRoot is true. It
    // returns the binding the library created for that layout; root may be null, as the annotation
    // allows.
    return ViewDataBinding.inflateInternal(inflater, 2131558693, root, attachToRoot, component);
  }
}
