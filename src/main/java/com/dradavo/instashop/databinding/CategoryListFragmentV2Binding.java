/*
 * Declares the base binding for the category list fragment layout. It exposes the recycler view,
 * the root constraint layout, a loading indicator and the no-items view as final fields. A
 * subclass must supply all five views, including a progress wheel, in the protected constructor's
 * parameter order.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dradavo.instashop.widget.NoItemsView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class CategoryListFragmentV2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final NoItemsView noItemsView;

  /**
   * Parameter order must match what the subclass passes; the casts there decide which slot fills
   * each field.
   */
  protected CategoryListFragmentV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, ConstraintLayout rootLayout,
      AVLoadingIndicatorView loadingIndicator, NoItemsView noItemsView,
      ProgressWheel progressWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.loadingIndicator = loadingIndicator;
    this.noItemsView = noItemsView;
  }
}
