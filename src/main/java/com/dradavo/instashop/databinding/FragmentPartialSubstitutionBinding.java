/*
 * Holds typed, non-null references to the views of a partial-substitution screen, including a
 * nested toolbar binding for an included layout. A subclass supplies every located view through
 * the protected constructor. The constructor passes the first three arguments to ViewDataBinding
 * and keeps the exposed views in final fields.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentPartialSubstitutionBinding extends ViewDataBinding {
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * This is the binding of an included toolbar layout rather than a plain view. The subclass
   * registers it as a contained binding, and its invalidation and rebinds follow this one.
   */
  @NonNull
  public final LayoutToolbarBasicBinding toolbarLayout;

  protected FragmentPartialSubstitutionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View separatorView, ConstraintLayout rootLayout, TextView textView,
      MaterialButton firstButton, MaterialButton secondButton, RecyclerView recyclerView,
      TextView firstTextView, TextView secondTextView, LayoutToolbarBasicBinding toolbarLayout,
      Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separatorView = separatorView;
    this.textView = textView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.toolbarLayout = toolbarLayout;
  }
}
