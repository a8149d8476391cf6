/*
 * Abstract base for the no-internet screen binding, holding three text views and a retry button as
 * public final fields assigned from the constructor; the generated subclass supplies them from its
 * mapped view array.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNoInternetBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView thirdText;

  /**
   * Arguments are stored as given, one per field.
   */
  protected FragmentNoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, Button retryButton, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.retryButton = retryButton;
    this.thirdText = thirdText;
  }
}
