/*
 * Base type for a layout binding built around a fragment container; it exposes no fields of its
 * own.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityShopSearchBinding extends ViewDataBinding {
  protected ActivityShopSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView container) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
