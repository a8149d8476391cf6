/*
 * Abstract base for the order-history layout binding, exposing a loading indicator, a list, a
 * swipe-to-refresh container and the binding of an included empty-state layout as public final
 * fields. The generated subclass passes them in from its mapped view array, and the constructor
 * stores each one unchanged.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentOrderHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view, so the empty-state views are reached through it.
   */
  @NonNull
  public final LayoutEmptyOrderHistoryBinding emptyOrderHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected FragmentOrderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView loadingIndicator, RecyclerView recyclerView,
      LayoutEmptyOrderHistoryBinding emptyOrderHistory, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.recyclerView = recyclerView;
    this.emptyOrderHistory = emptyOrderHistory;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
