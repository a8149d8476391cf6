/*
 * Exposes the fourteen views of the report_missing_item_quantity_activity layout as typed final
 * fields, among them a quantity text between decrement and increment buttons, a comment input, and
 * cancel and save buttons. An instance comes from either inflate overload, both of which reach
 * ViewDataBinding.inflateInternal with the layout id. The concrete subclass then finds the views
 * and passes them to the protected constructor, which assigns each field once.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View references of report_missing_item_quantity_activity; the fields are set once by ReportMissingItemQuantityBindingImpl.
 */
public abstract class ReportMissingItemQuantityBinding extends ViewDataBinding {
  /**
   * The fields are declared in the same order as the constructor parameters, which in turn follow
   * slots 1 to 14 of the subclass's id table.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final AppCompatTextView productNameText;

  @NonNull
  public final AppCompatTextView packagingText;

  @NonNull
  public final AppCompatTextView missingAttributedText;

  @NonNull
  public final AppCompatTextView upperLimitText;

  @NonNull
  public final FloatingActionButton decrementButton;

  @NonNull
  public final AppCompatTextView quantityText;

  @NonNull
  public final FloatingActionButton incrementButton;

  @NonNull
  public final AppCompatTextView commentsLabel;

  @NonNull
  public final TextInputEditText commentEditText;

  @NonNull
  public final AppCompatTextView errorMessageView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Parameter order is positional: the subclass passes the views by slot, so moving a parameter
   * without changing that call stores a view in the wrong field or fails a cast.
   */
  protected ReportMissingItemQuantityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, AppCompatImageView productImage, AppCompatTextView productNameText, AppCompatTextView packagingText, AppCompatTextView missingAttributedText, AppCompatTextView upperLimitText, FloatingActionButton decrementButton, AppCompatTextView quantityText, FloatingActionButton incrementButton, AppCompatTextView commentsLabel, TextInputEditText commentEditText, AppCompatTextView errorMessageView, MaterialButton cancelButton, MaterialButton saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.productImage = productImage;
    this.productNameText = productNameText;
    this.packagingText = packagingText;
    this.missingAttributedText = missingAttributedText;
    this.upperLimitText = upperLimitText;
    this.decrementButton = decrementButton;
    this.quantityText = quantityText;
    this.incrementButton = incrementButton;
    this.commentsLabel = commentsLabel;
    this.commentEditText = commentEditText;
    this.errorMessageView = errorMessageView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }

  @NonNull
  public static ReportMissingItemQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated layout is added to root;
    // otherwise root, if given, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportMissingItemQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding returned is the one the data binding mapper creates for this layout id.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.report_missing_item_quantity_activity, root, attachToRoot, component);
  }
}
