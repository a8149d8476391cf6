/*
 * Declares the view fields of the custom-selections list row and the entry points that inflate it.
 * Both static inflate overloads pass the layout id to the data-binding runtime. The runtime builds
 * the concrete binding, which hands the views it found to the protected constructor. Callers then
 * read the five public fields directly.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_custom_selections.xml
 */
public abstract class ListItemCustomSelectionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton backButton;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks and is forwarded
   * unchanged to ViewDataBinding. The argument order must match the subclass casts of slots 1 to
   * 5.
   */
  protected ListItemCustomSelectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView detailText, TextView valueText, ImageButton closeButton, ImageButton backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.closeButton = closeButton;
    this.backButton = backButton;
  }

  @NonNull
  public static ListItemCustomSelectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered on DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCustomSelectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal with the row layout id. The component arrives as a plain
    // Object, and the result type comes from the explicit type argument.
    return ViewDataBinding.<ListItemCustomSelectionsBinding>inflateInternal(inflater, R.layout.list_item_custom_selections, root, attachToRoot, component);
  }
}
