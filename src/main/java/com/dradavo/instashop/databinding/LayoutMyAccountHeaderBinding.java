/*
 * Exposes the account header's container, user-name text and two buttons as final fields. It also
 * offers static inflate methods that build this binding from layout_my_account_header. The short
 * overload forwards to the long one with DataBindingUtil's default component. The long overload
 * lets the base class inflate the layout and return the concrete binding.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * View references of layout_my_account_header; the fields are set once by LayoutMyAccountHeaderBindingImpl.
 */
public abstract class LayoutMyAccountHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final AppCompatTextView userNameText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton contactButton;

  /**
   * Takes views that the subclass has already cast; _localFieldCount is the number of observed
   * fields the base class tracks.
   */
  protected LayoutMyAccountHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout headerContainer, AppCompatTextView userNameText, MaterialButton actionButton, MaterialButton contactButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContainer = headerContainer;
    this.userNameText = userNameText;
    this.actionButton = actionButton;
    this.contactButton = contactButton;
  }

  /**
   * attachToRoot is passed through unchanged, so when it is true the inflated header is added to
   * root.
   */
  @NonNull
  public static LayoutMyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns it as this type; component
    // may be null.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.layout_my_account_header, root, attachToRoot, component);
  }
}
