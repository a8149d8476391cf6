/*
 * Abstract base for the open-category layout binding, holding its six views as public final
 * fields: a loading indicator, an empty-state text, a progress bar, a frame layout, a list and a
 * tab layout. The generated subclass passes them in from its mapped view array, and the
 * constructor stores each one as given.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentOpenCategoryBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The int is the count of observed local fields and is handed to ViewDataBinding.
   */
  protected FragmentOpenCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView loadingIndicator, TextView emptyText,
      ProgressBar progressBar, FrameLayout frameLayout, RecyclerView recyclerView,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }
}
