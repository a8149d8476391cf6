/*
 * Holds the eleven views of the substitution completed layout as final fields filled once through
 * the protected constructor: texts, two layouts, two buttons and an overlay. inflate goes through
 * DataBindingUtil.inflate with the layout id, which returns the binding created for the inflated
 * root. bind uses DataBindingUtil.bind on an existing view. The one-argument inflate is the
 * three-argument one with no parent and attachToRoot false.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dradavo.instashop.R;

/**
 * Base binding of fragment_substitution_completed.xml.
 */
public abstract class FragmentSubstitutionCompletedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final AppCompatTextView orderIdText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final AppCompatTextView totalText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View overlayView;

  /**
   * The parameter order is the order in which the subclass casts slots 1 to 11, and each value is
   * stored in the field of the same name.
   */
  protected FragmentSubstitutionCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, AppCompatTextView messageText, AppCompatTextView statusText, LinearLayout detailsLayout, AppCompatTextView orderIdText, AppCompatTextView dateText, LinearLayout summaryLayout, AppCompatTextView totalText, Button primaryButton, Button secondaryButton, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
    this.statusText = statusText;
    this.detailsLayout = detailsLayout;
    this.orderIdText = orderIdText;
    this.dateText = dateText;
    this.summaryLayout = summaryLayout;
    this.totalText = totalText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.overlayView = overlayView;
  }

  @NonNull
  public static FragmentSubstitutionCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_substitution_completed, root, attachToRoot);
  }

  @NonNull
  public static FragmentSubstitutionCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back detached, and no parent's
    // layout params are applied to it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_substitution_completed, null, false);
  }

  public static FragmentSubstitutionCompletedBinding bind(@NonNull View view) {
    // If a binding is already stored on the view, DataBindingUtil.bind returns it. Otherwise it
    // builds one from the view's layout tag. Either way, the view must come from this layout for
    // the result to be this type.
    return DataBindingUtil.bind(view);
  }
}
