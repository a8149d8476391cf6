/*
 * Holds references to the client details block of an order: label and value text views for the
 * client's contact and address details, a few labels without value views, and the linear container
 * around them. The constructor stores each view once in a final field. The inflate overloads route
 * to inflateInternal with this layout, so callers receive the concrete subclass that mapped the
 * views.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_order_details_client.xml
 */
public abstract class ListItemOrderDetailsClientBinding extends ViewDataBinding {
  @NonNull
  public final TextView clientAddressLabel;

  @NonNull
  public final TextView clientAddressValue;

  @NonNull
  public final TextView clientCityLabel;

  @NonNull
  public final TextView clientCityValue;

  @NonNull
  public final TextView clientCountryLabel;

  /**
   * Country, name and notes have only label fields here, so code that fills their values cannot go
   * through this binding.
   */
  @NonNull
  public final TextView clientEmailLabel;

  @NonNull
  public final TextView clientEmailValue;

  @NonNull
  public final LinearLayout clientInfoContainer;

  @NonNull
  public final TextView clientNameLabel;

  @NonNull
  public final TextView clientNotesLabel;

  @NonNull
  public final TextView clientPhoneLabel;

  @NonNull
  public final TextView clientPhoneValue;

  @NonNull
  public final TextView clientZipLabel;

  @NonNull
  public final TextView clientZipValue;

  /**
   * Parameters arrive in the alphabetical order of the view ids, which is the order of the
   * subclass's slot indexes 1 to 14. Passing them in another order would assign the wrong views to
   * fields that share the TextView type, without any error.
   */
  protected ListItemOrderDetailsClientBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView clientAddressLabel, TextView clientAddressValue, TextView clientCityLabel, TextView clientCityValue, TextView clientCountryLabel, TextView clientEmailLabel, TextView clientEmailValue, LinearLayout clientInfoContainer, TextView clientNameLabel, TextView clientNotesLabel, TextView clientPhoneLabel, TextView clientPhoneValue, TextView clientZipLabel, TextView clientZipValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientAddressLabel = clientAddressLabel;
    this.clientAddressValue = clientAddressValue;
    this.clientCityLabel = clientCityLabel;
    this.clientCityValue = clientCityValue;
    this.clientCountryLabel = clientCountryLabel;
    this.clientEmailLabel = clientEmailLabel;
    this.clientEmailValue = clientEmailValue;
    this.clientInfoContainer = clientInfoContainer;
    this.clientNameLabel = clientNameLabel;
    this.clientNotesLabel = clientNotesLabel;
    this.clientPhoneLabel = clientPhoneLabel;
    this.clientPhoneValue = clientPhoneValue;
    this.clientZipLabel = clientZipLabel;
    this.clientZipValue = clientZipValue;
  }

  @NonNull
  public static ListItemOrderDetailsClientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOrderDetailsClientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemOrderDetailsClientBinding>inflateInternal(inflater, R.layout.list_item_order_details_client, root, attachToRoot, component);
  }
}
