/*
 * Exposes the views of a product list row, such as card, thumbnail, name, description, prices,
 * discount, quantity, remove, star and substitutions buttons, and inflates that row's layout. The
 * inflate overloads call ViewDataBinding.inflateInternal with one fixed layout id. The concrete
 * binding passes the views positionally into the protected constructor, which assigns each one to
 * a final field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Abstract; instances come from inflate or a subclass, and callers drive the row through the
 * public fields.
 */
public abstract class ListItemProductBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final MaterialCardView productCard;

  @NonNull
  public final TextView productDescriptionText;

  @NonNull
  public final ConstraintLayout productInfoLayout;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView productPriceText;

  @NonNull
  public final ImageView productThumbnail;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final ImageButton starBtn;

  @NonNull
  public final Button substitutionsButton;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unitPriceText;

  /**
   * The order is positional and must match the subclass's call. Many parameters are TextView or
   * ImageButton, so a swap, such as removeButton with starBtn, would compile and bind the wrong
   * view.
   */
  protected ListItemProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout6, TextView discountText, MaterialCardView productCard,
      ConstraintLayout productInfoLayout, TextView productNameText, TextView productPriceText,
      TextView title, TextView quantityText, ImageView productThumbnail,
      ImageButton removeButton, TextView unitPriceText, TextView subtotalText,
      TextView productDescriptionText, ImageButton starBtn, Button substitutionsButton) {
    // The subclass passes 0 local fields, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout6 = constraintLayout6;
    this.discountText = discountText;
    this.productCard = productCard;
    this.productInfoLayout = productInfoLayout;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
    this.title = title;
    this.quantityText = quantityText;
    this.productThumbnail = productThumbnail;
    this.removeButton = removeButton;
    this.unitPriceText = unitPriceText;
    this.subtotalText = subtotalText;
    this.productDescriptionText = productDescriptionText;
    this.starBtn = starBtn;
    this.substitutionsButton = substitutionsButton;
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Plain overload; supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id under root, attaching only when attachToRoot is true, and
    // returns the binding the library created.
    return ViewDataBinding.inflateInternal(inflater, 2131558697, root, attachToRoot, component);
  }
}
