/*
 * Holds the apply button and title text of the discount-details row and offers static inflate
 * calls. Both inflate overloads end in inflateInternal with the row's layout id. That call builds
 * the concrete binding, which fills the two fields through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_discounts_details.xml
 */
public abstract class ListItemDiscountsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final TextView titleText;

  /**
   * The subclass passes slot 1 as the button and slot 2 as the title, so the parameter order must
   * stay in step with those casts.
   */
  protected ListItemDiscountsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton applyButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ListItemDiscountsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDiscountsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as an Object, and the explicit type argument fixes the returned
    // binding type.
    return ViewDataBinding.<ListItemDiscountsDetailsBinding>inflateInternal(inflater, R.layout.list_item_discounts_details, root, attachToRoot, component);
  }
}
