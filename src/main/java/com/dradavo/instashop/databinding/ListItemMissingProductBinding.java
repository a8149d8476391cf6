/*
 * Declares the ten views of the missing-product row: one image, seven text labels and two image
 * buttons. Unlike the neighbouring row bindings, inflate goes through DataBindingUtil.inflate, and
 * bind attaches to a view that is already inflated. Either way, the concrete binding fills the
 * fields through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dradavo.instashop.R;

/**
 * Base binding of list_item_missing_product.xml.
 */
public abstract class ListItemMissingProductBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final AppCompatTextView brandLabel;

  @NonNull
  public final AppCompatTextView colorLabel;

  @NonNull
  public final AppCompatTextView sizeLabel;

  @NonNull
  public final AppCompatTextView priceLabel;

  @NonNull
  public final AppCompatTextView quantityLabel;

  @NonNull
  public final AppCompatTextView statusLabel;

  @NonNull
  public final AppCompatImageButton favoriteButton;

  @NonNull
  public final AppCompatImageButton removeButton;

  /**
   * The parameter order must follow slots 1 to 10 as cast by the concrete constructor. Swapping
   * two AppCompatTextView labels, for example sizeLabel and priceLabel, would still compile but
   * would show each value in the wrong view.
   */
  protected ListItemMissingProductBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView productImage, AppCompatTextView titleLabel, AppCompatTextView brandLabel, AppCompatTextView colorLabel, AppCompatTextView sizeLabel, AppCompatTextView priceLabel, AppCompatTextView quantityLabel, AppCompatTextView statusLabel, AppCompatImageButton favoriteButton, AppCompatImageButton removeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productImage = productImage;
    this.titleLabel = titleLabel;
    this.brandLabel = brandLabel;
    this.colorLabel = colorLabel;
    this.sizeLabel = sizeLabel;
    this.priceLabel = priceLabel;
    this.quantityLabel = quantityLabel;
    this.statusLabel = statusLabel;
    this.favoriteButton = favoriteButton;
    this.removeButton = removeButton;
  }

  @NonNull
  public static ListItemMissingProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.inflate selects the binding class from the layout id, and the result type is
    // inferred as this class.
    return DataBindingUtil.inflate(inflater, R.layout.list_item_missing_product, root, attachToRoot);
  }

  @NonNull
  public static ListItemMissingProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return DataBindingUtil.inflate(inflater, R.layout.list_item_missing_product, null, false);
  }

  public static ListItemMissingProductBinding bind(@NonNull View view) {
    // Binds a view inflated from this layout; unlike the inflate methods, the return value is not
    // marked non-null.
    return DataBindingUtil.bind(view);
  }
}
