/*
 * Holds the views of a list row layout as public final fields and offers static inflate methods
 * that create the row and its binding in one call. The two inflate overloads differ only in
 * whether the caller chooses the binding component. Both end in ViewDataBinding.inflateInternal
 * with the row's layout resource.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public abstract class ListItemAdditionalProductBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView totalText;

  /**
   * The fields are assigned from the arguments with the same names. Callers must pass the views in
   * this parameter order, which ListItemAdditionalProductBindingImpl follows when casting its
   * slots.
   */
  protected ListItemAdditionalProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, View divider, ImageButton removeButton,
      ImageButton editButton, TextView nameText, ImageView thumbnailImage, TextView quantityText,
      TextView priceText, TextView oldPriceText, LinearLayout layoutText, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.removeButton = removeButton;
    this.editButton = editButton;
    this.nameText = nameText;
    this.thumbnailImage = thumbnailImage;
    this.quantityText = quantityText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.totalText = totalText;
  }

  /**
   * With a parent and attachToParent false, the row takes its layout params from parent without
   * being added to it, which is what a list adapter needs. The default component comes from
   * DataBindingUtil.
   */
  @NonNull
  public static ListItemAdditionalProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemAdditionalProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The result is returned as this binding type, so the layout resource must produce a binding
    // of this class, or the cast fails at run time.
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_additional_product, parent, attachToParent, component);
  }
}
