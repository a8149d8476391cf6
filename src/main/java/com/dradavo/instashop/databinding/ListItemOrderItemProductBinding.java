/*
 * Exposes the views of an order item product row, such as card, thumbnail, name, prices, quantity,
 * size and remove button, and inflates that row's layout. The inflate overloads call
 * ViewDataBinding.inflateInternal with one fixed layout id. The concrete binding then passes the
 * views positionally into the protected constructor. That constructor takes more views than it
 * exposes; only the ones assigned there become public final fields.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Abstract; instances come from inflate or a subclass, and callers fill the row through these
 * fields.
 */
public abstract class ListItemOrderItemProductBinding extends ViewDataBinding {

  @NonNull
  public final MaterialCardView productCard;

  @NonNull
  public final TextView productDescriptionText;

  @NonNull
  public final ConstraintLayout productInfoLayout;

  @NonNull
  public final AppCompatTextView productNameText;

  @NonNull
  public final AppCompatTextView productPriceText;

  @NonNull
  public final ImageView productThumbnail;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView unitPriceText;

  /**
   * The argument order must match the subclass's call exactly. Several parameters share the
   * TextView type, so a swap would compile and bind the wrong view, for example sizeText and
   * subtotalText.
   */
  protected ListItemOrderItemProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout6, TextView discountText,
      MaterialCardView productCard, ConstraintLayout productInfoLayout,
      AppCompatTextView productNameText, AppCompatTextView productPriceText, Guideline guideline2,
      TextView quantityText, ImageView productThumbnail, ImageButton removeButton,
      TextView unitPriceText, TextView subtotalText, TextView productDescriptionText,
      Button substitutionsButton, TextView sizeText) {
    // The subclass passes 0 as _localFieldCount, so no observable fields are registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.productCard = productCard;
    this.productInfoLayout = productInfoLayout;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
    this.quantityText = quantityText;
    this.productThumbnail = productThumbnail;
    this.removeButton = removeButton;
    this.unitPriceText = unitPriceText;
    this.subtotalText = subtotalText;
    this.productDescriptionText = productDescriptionText;
    this.sizeText = sizeText;
  }

  @NonNull
  public static ListItemOrderItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not provide one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemOrderItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id under root, attaching only when attachToRoot is true, and
    // returns the binding the library built for that layout.
    return ViewDataBinding.inflateInternal(inflater, 2131558695, root, attachToRoot, component);
  }
}
