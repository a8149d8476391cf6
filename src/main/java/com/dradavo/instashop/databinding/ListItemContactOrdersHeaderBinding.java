/*
 * Holds the single header text of a contact's order list and creates it from
 * list_item_contact_orders_header. The three-argument inflate forwards to the four-argument one
 * with DataBindingUtil's default component. That overload lets the base class inflate the layout
 * and return the concrete binding.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * View references of list_item_contact_orders_header; the fields are set once by ListItemContactOrdersHeaderBindingImpl.
 */
public abstract class ListItemContactOrdersHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView headerText;

  /**
   * The subclass passes the header text after casting it from its mapped array; _localFieldCount
   * is the number of observed fields the base class tracks.
   */
  protected ListItemContactOrdersHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  /**
   * attachToRoot is passed through unchanged, so when it is true the header row is added to root.
   */
  @NonNull
  public static ListItemContactOrdersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemContactOrdersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns it as this type; component
    // may be null.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_contact_orders_header, root, attachToRoot, component);
  }
}
