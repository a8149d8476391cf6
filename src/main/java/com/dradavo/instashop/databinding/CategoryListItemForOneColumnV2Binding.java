/*
 * Declares the binding for a one-column category list item, exposing its card, root layout, image
 * and title text. The static inflate method uses the default binding component and delegates to
 * inflateWithComponent, which inflates a fixed layout resource and casts the result to this type.
 * A subclass supplies the four views through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

public abstract class CategoryListItemForOneColumnV2Binding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The subclass must pass the views in this order; the four parameters map one to one onto the
   * fields.
   */
  protected CategoryListItemForOneColumnV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, ConstraintLayout rootLayout,
      SimpleDraweeView imageView, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  /**
   * Uses DataBindingUtil's default component, so callers do not need to supply one; the rules for
   * root and attachToRoot are those of LayoutInflater.
   */
  @NonNull
  public static CategoryListItemForOneColumnV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryListItemForOneColumnV2Binding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The returned binding is cast to this type, so it succeeds only if the fixed layout resource
    // maps to a subclass of this class; otherwise a ClassCastException is thrown.
    return (CategoryListItemForOneColumnV2Binding) inflateInternal(inflater, 2131558499, root,
        attachToRoot, component);
  }
}
