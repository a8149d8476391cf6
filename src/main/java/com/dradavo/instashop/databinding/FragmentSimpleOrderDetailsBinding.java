/*
 * Holds the four views of the simple order details layout as final public fields, filled once by
 * the subclass through the protected constructor. It also offers static inflate methods that build
 * the binding for that layout. The three-argument inflate passes the default binding component to
 * the four-argument one. That method asks ViewDataBinding.inflateInternal to inflate the layout id
 * and returns the binding created for its root.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * View references of fragment_simple_order_details; the fields are set once by FragmentSimpleOrderDetailsBindingImpl.
 */
public abstract class FragmentSimpleOrderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addItemsButton;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final TextView messageText;

  /**
   * The view arguments arrive in the order the subclass casts its array slots 1 to 4, and each is
   * stored in the field of the same name.
   */
  protected FragmentSimpleOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton addItemsButton, RecyclerView itemsRecyclerView, AVLoadingIndicatorView loadingIndicator, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemsButton = addItemsButton;
    this.itemsRecyclerView = itemsRecyclerView;
    this.loadingIndicator = loadingIndicator;
    this.messageText = messageText;
  }

  @NonNull
  public static FragmentSimpleOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSimpleOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fragment_simple_order_details, root, attachToRoot, component);
  }
}
