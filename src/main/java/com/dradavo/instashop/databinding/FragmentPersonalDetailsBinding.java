/*
 * Gives typed, non-null references to the views of a personal-details form. These are three text
 * input fields with their layouts, a fourth layout around a cursor-locked edit text, a divider, an
 * action button, a scroll view and a guideline. The static inflate methods turn the
 * fragment_personal_details layout resource into this binding through ViewDataBinding. A subclass
 * fills the fields through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dradavo.instashop.R;
import com.dradavo.instashop.creditCard.customView.LockedCursorTextInputEditText;

public abstract class FragmentPersonalDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText firstEditText;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputEditText secondEditText;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputEditText thirdEditText;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final View divider;

  /**
   * Typed as LockedCursorTextInputEditText rather than a plain TextInputEditText, so callers get
   * that subclass's methods without a cast.
   */
  @NonNull
  public final LockedCursorTextInputEditText lockedEditText;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Guideline guideline;

  /**
   * The arguments after the first three are stored one-to-one in the fields of the same name.
   */
  protected FragmentPersonalDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText firstEditText, TextInputLayout firstInputLayout,
      TextInputEditText secondEditText, TextInputLayout secondInputLayout,
      TextInputEditText thirdEditText, TextInputLayout thirdInputLayout, View divider,
      LockedCursorTextInputEditText lockedEditText, TextInputLayout fourthInputLayout,
      MaterialButton actionButton, ScrollView scrollView, Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstEditText = firstEditText;
    this.firstInputLayout = firstInputLayout;
    this.secondEditText = secondEditText;
    this.secondInputLayout = secondInputLayout;
    this.thirdEditText = thirdEditText;
    this.thirdInputLayout = thirdInputLayout;
    this.divider = divider;
    this.lockedEditText = lockedEditText;
    this.fourthInputLayout = fourthInputLayout;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.guideline = guideline;
  }

  /**
   * Uses DataBindingUtil's default binding component, which is null unless the app has set one,
   * and delegates to the four-argument overload.
   */
  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload lets the caller pass a binding component. inflateInternal inflates
   * the layout into root, attaching it only when attachToRoot is true, and returns the binding for
   * the new view.
   */
  @Deprecated
  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalDetailsBinding>inflateInternal(inflater, R.layout.fragment_personal_details, root, attachToRoot, component);
  }
}
