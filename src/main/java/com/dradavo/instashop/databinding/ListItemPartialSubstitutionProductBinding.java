/*
 * Exposes the views of a partial-substitution product row, such as card, preview image, titles,
 * item name, quantity and service product texts, and inflates that row's layout. The inflate
 * overloads route through ViewDataBinding.inflateInternal with one fixed layout id. The concrete
 * binding supplies the views positionally to the protected constructor, which stores them in final
 * fields.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Abstract; built only through inflate or a subclass, with the public fields as the view handles.
 */
public abstract class ListItemPartialSubstitutionProductBinding extends ViewDataBinding {

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final AppCompatTextView serviceProductDescription;

  @NonNull
  public final AppCompatTextView serviceProductName;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Views arrive by position from the subclass. Many share the TextView type, so the order must
   * match its call or, for example, title and subTitle would be crossed without a compile error.
   */
  protected ListItemPartialSubstitutionProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView container, TextView itemName,
      ConstraintLayout layout, AppCompatTextView serviceProductDescription,
      AppCompatTextView serviceProductName, Guideline guideline, TextView subTitle,
      ImageView preview, TextView quantity, TextView title) {
    // The subclass passes 0 local fields, so the base class observes nothing for this row.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.itemName = itemName;
    this.layout = layout;
    this.serviceProductDescription = serviceProductDescription;
    this.serviceProductName = serviceProductName;
    this.subTitle = subTitle;
    this.preview = preview;
    this.quantity = quantity;
    this.title = title;
  }

  @NonNull
  public static ListItemPartialSubstitutionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component for the plain overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPartialSubstitutionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id under root, attaching only when attachToRoot is true. root may
    // be null.
    return ViewDataBinding.inflateInternal(inflater, 2131558696, root, attachToRoot, component);
  }
}
