/*
 * Holds seven views of fragment_shops: the title and subtitle texts, a SwipeRefreshLayout, the
 * list, an empty-state container with its text, and a loading indicator. A subclass fixes them
 * once from the inflated tree. Static helpers inflate or bind through DataBindingUtil, which picks
 * the concrete binding for the layout.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dradavo.instashop.R;

/**
 * Base binding of fragment_shops.xml.
 */
public abstract class FragmentShopsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Nothing here sets a refresh listener or refresh state; that is left to whoever holds the
   * binding.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final ProgressBar loadingIndicator;

  protected FragmentShopsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, AppCompatTextView subtitleText, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, LinearLayout emptyContainer, AppCompatTextView emptyText, ProgressBar loadingIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.loadingIndicator = loadingIndicator;
  }

  @NonNull
  public static FragmentShopsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's generic return type is inferred from this method's type, so no cast is
    // written.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_shops, root, attachToRoot);
  }

  @NonNull
  public static FragmentShopsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view gets no container layout params and is not attached.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_shops, null, false);
  }

  public static FragmentShopsBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_shops layout.
    return DataBindingUtil.bind(view);
  }
}
