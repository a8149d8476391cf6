/*
 * Stores the intro screen's root layout, logo image, two text views and skip button as final
 * fields. The Impl fills rootLayout from slot 0 of its bindings array and the other four fields
 * from slots 1 to 4.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;

/**
 * View references of fragment_app_intro; the fields are set once by FragmentAppIntroBindingImpl.
 */
public abstract class FragmentAppIntroBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button skipButton;

  /**
   * The parameters are stored without checks, and their order follows the Impl's slots 0 to 4.
   */
  protected FragmentAppIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView logoImage, TextView descriptionText, TextView titleText,
      Button skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.skipButton = skipButton;
  }
}
