/*
 * Abstract base for the no-delivery-addresses layout binding, exposing the root ConstraintLayout
 * as a public field for code that holds the binding; the generated subclass supplies the views
 * from its mapped view array.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentNoDeliveryAddressestBinding extends ViewDataBinding {
  /**
   * Final, assigned once in the constructor.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  protected FragmentNoDeliveryAddressestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, ConstraintLayout rootLayout,
      AppCompatImageView searchingIcon, AppCompatTextView secondText, AppCompatTextView textView) {
    // The local field count goes straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
