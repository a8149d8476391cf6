/*
 * Holds typed, non-null references to the views of a shop search screen. These are three text
 * views, a linear layout, the root constraint layout, a progress bar, a recycler view and the
 * binding of an included search toolbar layout. A subclass supplies them through the protected
 * constructor, which passes the first three arguments to ViewDataBinding and stores the views in
 * final fields.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentShopSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * This is a nested binding, so its views are reached through its own fields rather than directly
   * from this class.
   */
  @NonNull
  public final LayoutToolbarSearchBinding toolbarLayout;

  protected FragmentShopSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstTextView, ImageView imageView, LinearLayout linearLayout,
      TextView secondTextView, TextView thirdTextView,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout, ProgressBar progressBar,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      LayoutToolbarSearchBinding toolbarLayout, Barrier barrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.linearLayout = linearLayout;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }
}
