/*
 * Declares the binding type for the scheduled-pricing list row. It exposes the row's single title
 * TextView, which a subclass fills once through the protected constructor. Both inflate overloads
 * end in ViewDataBinding.inflateInternal, which builds the binding for
 * list_item_scheduled_pricing.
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
 * Binding of list_item_scheduled_pricing.xml
 */
public abstract class ListItemScheduledPricingBinding extends ViewDataBinding {
  /**
   * Non-null view reference, assigned once in the constructor; nothing else in this class writes
   * it.
   */
  @NonNull
  public final TextView pricingTitle;

  protected ListItemScheduledPricingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView pricingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pricingTitle = pricingTitle;
  }

  @NonNull
  public static ListItemScheduledPricingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemScheduledPricingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and returns its binding; attachToRoot behaves as in
    // LayoutInflater, so with a null root the view is left unattached.
    return ViewDataBinding.<ListItemScheduledPricingBinding>inflateInternal(inflater, R.layout.list_item_scheduled_pricing, root, attachToRoot, component);
  }
}
