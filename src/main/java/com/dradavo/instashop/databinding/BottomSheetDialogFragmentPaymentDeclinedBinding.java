/*
 * Declares the base binding for the payment declined bottom sheet layout. It exposes the action
 * button, title, message and footer texts, a loading indicator and a number picker as final
 * fields. A subclass casts each view from the bindings array and passes them all through the
 * protected constructor, and the superclass is set up before the fields are assigned.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class BottomSheetDialogFragmentPaymentDeclinedBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView footerText;

  /**
   * Three of the parameters are TextViews, so passing them in the wrong order would still compile
   * but would bind the wrong views.
   */
  protected BottomSheetDialogFragmentPaymentDeclinedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, ImageView iconImage, TextView titleText,
      AVLoadingIndicatorView loadingIndicator, TextView messageText, NumberPicker numberPicker,
      TextView infoText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.loadingIndicator = loadingIndicator;
    this.messageText = messageText;
    this.numberPicker = numberPicker;
    this.footerText = footerText;
  }
}
