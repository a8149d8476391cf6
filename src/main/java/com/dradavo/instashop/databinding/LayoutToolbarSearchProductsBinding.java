/*
 * Exposes the product search toolbar's views, and the child binding of its included search layout,
 * as final fields set once by the constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract: LayoutToolbarSearchProductsBindingImpl supplies the six values from its slot array.
 */
public abstract class LayoutToolbarSearchProductsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final LayoutSearchViewBinding searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments are stored in order. searchView receives a LayoutSearchViewBinding, so the search
   * widgets sit one level down, under searchView's own fields.
   */
  protected LayoutToolbarSearchProductsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton backButton, AppCompatImageButton actionButton,
      LayoutSearchViewBinding searchView, Toolbar toolbar, ConstraintLayout rootLayout,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }
}
