/*
 * Exposes the search toolbar's views as final fields set once by the constructor. It also exposes
 * searchView, the child binding of the included search layout.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutToolbarSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final LayoutSearchViewBinding searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * searchView receives a binding, not a View, so the included search widgets are reached through
   * searchView's own fields.
   */
  protected LayoutToolbarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, LayoutSearchViewBinding searchView, Toolbar toolbar,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
  }
}
