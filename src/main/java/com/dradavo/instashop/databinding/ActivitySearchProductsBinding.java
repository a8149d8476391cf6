/*
 * Base type for a product search layout binding. It exposes the content frame, the product list
 * and the included search toolbar binding as public fields, so callers can reach them without
 * looking them up.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.customProgressWheel.ProgressWheel;

public abstract class ActivitySearchProductsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ListView productList;

  @NonNull
  public final LayoutToolbarSearchProductsBinding toolbarSearchProducts;

  protected ActivitySearchProductsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentFrame, ListView productList,
      ProgressWheel progressWheel, RelativeLayout stateLayout,
      LayoutToolbarSearchProductsBinding toolbarSearchProducts) {
    // The base class receives the root view and the number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.productList = productList;
    this.toolbarSearchProducts = toolbarSearchProducts;
  }
}
