/*
 * Typed view references for the post-login consent screen: the root ConstraintLayout, a logo,
 * three texts and two buttons. The concrete subclass assigns every final field once through the
 * protected constructor, from the slots that mapBindings fills.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View references of activity_gdprafter_login; the fields are set once by ActivityGdprafterLoginBindingImpl.
 */
public abstract class ActivityGdprafterLoginBinding extends ViewDataBinding {
  /**
   * The root layout itself, kept as a typed field so callers get a ConstraintLayout without
   * casting the result of getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Three parameters are TextView and two are MaterialButton, so the caller's argument order alone
   * decides which view each field gets.
   */
  protected ActivityGdprafterLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView logoImage, TextView bodyText, TextView subtitleText,
      TextView titleText, MaterialButton primaryButton, MaterialButton secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.bodyText = bodyText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }
}
