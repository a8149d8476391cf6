/*
 * Holds the button and container views of the prescription_button_v2 layout and inflates that
 * layout into a typed binding. The three-argument inflate passes the default binding component to
 * the four-argument one, which inflates through inflateInternal and casts the result.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dradavo.instashop.R;

public abstract class PrescriptionButtonV2Binding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Stores the two views; this class declares no view-model variable.
   */
  protected PrescriptionButtonV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
  }

  @NonNull
  public static PrescriptionButtonV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrescriptionButtonV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if prescription_button_v2 is a data-binding layout whose binding class
    // extends this one.
    return (PrescriptionButtonV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.prescription_button_v2, root, attachToRoot, component);
  }
}
