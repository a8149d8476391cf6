/*
 * Holds the amount and label text views of the discounts info row. Both are assigned once in the
 * protected constructor, which the concrete binding calls after inflate resolves the layout id.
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

import com.dradavo.instashop.R;

/**
 * Binding of list_item_discounts_info.xml
 */
public abstract class ListItemDiscountsInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView labelText;

  /**
   * Argument order matters: the subclass passes slot 1 as amountText and slot 2 as labelText, and
   * both are TextViews, so a swap would still compile.
   */
  protected ListItemDiscountsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView amountText, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.labelText = labelText;
  }

  @NonNull
  public static ListItemDiscountsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDiscountsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards to inflateInternal with the info row's layout id and the component as an Object.
    return ViewDataBinding.<ListItemDiscountsInfoBinding>inflateInternal(inflater, R.layout.list_item_discounts_info, root, attachToRoot, component);
  }
}
