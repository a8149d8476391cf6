/*
 * Base binding for a discounts layout: it passes the root and observed-slot count to
 * ViewDataBinding and keeps the included toolbar binding, while the fragment container argument is
 * not kept.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityDiscountsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  protected ActivityDiscountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView container, LayoutToolbarBasicBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
