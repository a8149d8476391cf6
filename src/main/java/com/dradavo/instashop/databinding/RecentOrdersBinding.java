/*
 * Gives typed access to the title text and the RecyclerView of the recent_orders layout. A binding
 * is made either by inflating that layout or by binding a view already inflated from it. Both
 * inflate overloads end in ViewDataBinding.inflateInternal with the layout id, and the shorter one
 * supplies DataBindingUtil's default component. The concrete subclass finds the views and passes
 * them to the protected constructor, which stores them once in final fields.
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
 * View references of recent_orders; the fields are set once by RecentOrdersBindingImpl.
 */
public abstract class RecentOrdersBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleTextView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected RecentOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleTextView, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.recent_orders, root, attachToRoot, component);
  }

  @NonNull
  public static RecentOrdersBinding bind(@NonNull View view) {
    // The cast is needed because ViewDataBinding.bind returns the base type; it picks the binding
    // class from the layout id given here.
    return (RecentOrdersBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.recent_orders);
  }
}
