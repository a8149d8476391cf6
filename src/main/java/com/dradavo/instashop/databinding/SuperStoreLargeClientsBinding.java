/*
 * Wraps the RecyclerView of the super_store_large_clients layout in a binding object that is
 * obtained only by inflating that layout. The three-argument inflate supplies DataBindingUtil's
 * default component to the four-argument one, which calls ViewDataBinding.inflateInternal. The
 * subclass then passes the list it found to the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View references of super_store_large_clients; the fields are set once by SuperStoreLargeClientsBindingImpl.
 */
public abstract class SuperStoreLargeClientsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected SuperStoreLargeClientsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once; the field is final and annotated non-null, so the subclass must pass a
    // RecyclerView found in the layout.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static SuperStoreLargeClientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SuperStoreLargeClientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.super_store_large_clients, root, attachToRoot, component);
  }
}
