/*
 * Holds the view reference for the account header list item, whose only named child is an included
 * discounts header with its own binding. Both inflate overloads funnel into
 * ViewDataBinding.inflateInternal with this layout id. The constructor registers the nested
 * binding so the data binding runtime treats it as part of this one.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_my_account_header.xml
 */
public abstract class ListItemMyAccountHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ListItemDiscountsHeaderBinding includedHeader;

  protected ListItemMyAccountHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ListItemDiscountsHeaderBinding includedHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedHeader = includedHeader;
    // Registering the included binding as contained ties the nested header to this binding, so
    // that binding's rebind requests are routed through this parent.
    setContainedBinding(this.includedHeader);
  }

  @NonNull
  public static ListItemMyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemMyAccountHeaderBinding>inflateInternal(inflater, R.layout.list_item_my_account_header, root, attachToRoot, component);
  }
}
