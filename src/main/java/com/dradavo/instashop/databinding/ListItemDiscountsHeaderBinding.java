/*
 * Exposes the single header text view of the discounts header row. The protected constructor fills
 * it when inflate builds the concrete binding from the layout id.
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
 * Binding of list_item_discounts_header.xml
 */
public abstract class ListItemDiscountsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  /**
   * Stores the text view found by the subclass. The local field count is forwarded unchanged to
   * ViewDataBinding, and the subclass passes 0.
   */
  protected ListItemDiscountsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  @NonNull
  public static ListItemDiscountsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null when none is registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDiscountsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the header layout id to inflateInternal. The component is typed Object, and the type
    // argument sets the result.
    return ViewDataBinding.<ListItemDiscountsHeaderBinding>inflateInternal(inflater, R.layout.list_item_discounts_header, root, attachToRoot, component);
  }
}
