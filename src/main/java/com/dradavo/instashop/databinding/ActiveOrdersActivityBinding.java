/*
 * Abstract data binding class for active_orders_activity. inflate hands the layout to
 * ViewDataBinding.inflateInternal, which inflates it and returns the concrete
 * ActiveOrdersActivityBindingImpl that the data binding mapper supplies for this layout.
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
 * View references of active_orders_activity: its root only; the layout has no bound views.
 */
public abstract class ActiveOrdersActivityBinding extends ViewDataBinding {
  protected ActiveOrdersActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActiveOrdersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so any component set through DataBindingUtil applies
    // here.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.active_orders_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
