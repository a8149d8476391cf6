/*
 * Exposes typed, non-null references to the views of an order-history pop-up layout, so callers
 * reach them without looking them up by id.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentOrderHistoryPopUpBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A subclass calls this once it has located each view. The first three arguments go unchanged to
   * ViewDataBinding, and the four views are stored in the final fields.
   */
  protected FragmentOrderHistoryPopUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, AppCompatTextView textView, RecyclerView recyclerView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }
}
