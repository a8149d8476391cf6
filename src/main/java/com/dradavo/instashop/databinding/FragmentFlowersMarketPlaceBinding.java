/*
 * Base binding for fragment_flowers_market_place; it declares no view fields, so callers get only
 * the root through getRoot.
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
 * View references of fragment_flowers_market_place: its root only; the layout has no bound views.
 */
public abstract class FragmentFlowersMarketPlaceBinding extends ViewDataBinding {
  /**
   * Passes the root and the observed-field count to ViewDataBinding, and nothing else is stored.
   */
  protected FragmentFlowersMarketPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFlowersMarketPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout with the default DataBindingComponent and returns its binding; when
    // attachToRoot is true, the view is also added to root.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fragment_flowers_market_place, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
