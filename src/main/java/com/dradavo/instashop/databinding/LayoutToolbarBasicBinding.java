/*
 * Exposes the basic toolbar layout's views as public final fields, each set once in the
 * constructor, so callers reach the widgets directly from the binding.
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
 * Abstract: instances come from LayoutToolbarBasicBindingImpl, whose constructor fills all seven
 * fields from its slot array.
 */
public abstract class LayoutToolbarBasicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageButton contactButton;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  /**
   * Stores each view in the field of the same name, in argument order. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields, and LayoutToolbarBasicBindingImpl passes 0.
   */
  protected LayoutToolbarBasicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, AppCompatImageButton actionButton, Toolbar toolbar,
      ConstraintLayout rootLayout, AppCompatTextView titleText,
      AppCompatImageButton contactButton, ConstraintLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contactButton = contactButton;
    this.toolbarContainer = toolbarContainer;
  }
}
