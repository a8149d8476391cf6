/*
 * Holds the five views of the list_item_user_document_basic layout as public final fields and
 * offers static methods that inflate that layout. inflate forwards to inflateWithComponent with
 * the default component, and inflateWithComponent asks ViewDataBinding.inflateInternal to build
 * the binding for that layout. The subclass constructor passes the views in, and this constructor
 * stores them.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemUserDocumentBasicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order (icon, root, titleText, subtitleText, actionIcon) differs from the field
   * order; the two image views share a type, as do the two text views, so passing them in swapped
   * order would still compile but fill the wrong fields.
   */
  protected ListItemUserDocumentBasicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, ConstraintLayout root,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView actionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIcon = actionIcon;
    this.icon = icon;
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ListItemUserDocumentBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemUserDocumentBasicBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_user_document_basic, root, attachToRoot, component);
  }
}
