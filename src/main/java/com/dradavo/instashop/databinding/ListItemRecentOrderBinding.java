/*
 * Exposes the client name and order date text views of the recent order row. Callers either
 * inflate a new row, with the short overload supplying the default binding component, or wrap an
 * existing view with bind, which looks the binding up by this layout id. The subclass that maps
 * views by id supplies both fields.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * View references of list_item_recent_order; the fields are set once by ListItemRecentOrderBindingImpl.
 */
public abstract class ListItemRecentOrderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView clientNameText;

  @NonNull
  public final android.widget.TextView orderDateText;

  protected ListItemRecentOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView clientNameText, android.widget.TextView orderDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientNameText = clientNameText;
    this.orderDateText = orderDateText;
  }

  @NonNull
  public static ListItemRecentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemRecentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal's generic return lets this line return without a cast, unlike bind below,
    // which casts the base type returned by ViewDataBinding.bind.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_recent_order, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemRecentOrderBinding bind(@NonNull View view) {
    return (ListItemRecentOrderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.list_item_recent_order);
  }
}
