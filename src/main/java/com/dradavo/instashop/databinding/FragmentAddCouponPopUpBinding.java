/*
 * Declares the five view fields of the coupon pop-up layout and its static inflate entry points.
 * The protected constructor only stores the views it is handed, and the fields are final and never
 * reassigned. Both inflate overloads end in inflateInternal with fragment_add_coupon_pop_up, and
 * the three-argument one supplies DataBindingUtil's default component.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View references of fragment_add_coupon_pop_up; the fields are set once by FragmentAddCouponPopUpBindingImpl.
 */
public abstract class FragmentAddCouponPopUpBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final TextInputLayout couponInputLayout;

  @NonNull
  public final TextInputEditText couponInputEditText;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton applyButton;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the Impl passes 0.
   */
  protected FragmentAddCouponPopUpBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView messageText, TextInputLayout couponInputLayout, TextInputEditText couponInputEditText, MaterialButton closeButton, MaterialButton applyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.couponInputLayout = couponInputLayout;
    this.couponInputEditText = couponInputEditText;
    this.closeButton = closeButton;
    this.applyButton = applyButton;
  }

  @NonNull
  public static FragmentAddCouponPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which stays null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddCouponPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns its binding; when
    // attachToRoot is true, the inflated view is also added to root.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fragment_add_coupon_pop_up, root, attachToRoot, component);
  }
}
