/*
 * Exposes seventeen public final fields of a toolbar layout: sixteen views and the child binding
 * of an included search layout. The constructor sets each field once, in parameter order.
 * LayoutToolbarWithSearchBindingImpl decides which slot of the inflated tree fills each field.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutToolbarWithSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton buttonRight;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The included search widgets are reached through this binding's own fields. Its rebinds are
   * driven by LayoutToolbarWithSearchBindingImpl.
   */
  @NonNull
  public final LayoutSearchViewBinding searchView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * This is a LinearLayout, not a ConstraintLayout, so children added to it in code need
   * LinearLayout.LayoutParams.
   */
  @NonNull
  public final LinearLayout searchContainer;

  /**
   * A plain ProgressBar: the binding has no variables, so it never changes this view's visibility
   * on its own.
   */
  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final AppCompatImageButton supportButton;

  @NonNull
  public final LinearLayout locationButton;

  @NonNull
  public final AppCompatTextView locationText;

  @NonNull
  public final AppCompatTextView locationValue;

  @NonNull
  public final AppCompatTextView searchHint;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Seventeen view arguments. searchView is the child binding of the include, not a view.
   */
  protected LayoutToolbarWithSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView logoImage, AppCompatImageButton backButton,
      AppCompatImageButton buttonRight, ConstraintLayout rootLayout, Toolbar toolbar,
      ConstraintLayout contentLayout, LayoutSearchViewBinding searchView,
      AppCompatTextView titleText, AppCompatTextView subtitleText, LinearLayout searchContainer,
      ProgressBar progressView, AppCompatImageButton supportButton, LinearLayout locationButton,
      AppCompatTextView locationText, AppCompatTextView locationValue, AppCompatTextView searchHint,
      ConstraintLayout contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.backButton = backButton;
    this.buttonRight = buttonRight;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.searchView = searchView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.searchContainer = searchContainer;
    this.progressView = progressView;
    this.supportButton = supportButton;
    this.locationButton = locationButton;
    this.locationText = locationText;
    this.locationValue = locationValue;
    this.searchHint = searchHint;
    this.contentView = contentView;
  }
}
