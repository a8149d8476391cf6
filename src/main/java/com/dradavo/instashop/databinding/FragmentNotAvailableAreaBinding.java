/*
 * Abstract base for the not-available-area layout binding, exposing a button and two text views as
 * public final fields set from the constructor; the generated subclass fills them from its mapped
 * view array.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNotAvailableAreaBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  protected FragmentNotAvailableAreaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, AppCompatTextView firstText,
      AppCompatTextView secondText) {
    // The local field count is passed on to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
