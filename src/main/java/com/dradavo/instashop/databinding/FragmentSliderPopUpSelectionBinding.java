/*
 * Exposes the confirm button, the options list and two text views of the slider pop-up selection
 * layout as final fields, set once through the protected constructor. The two static inflate
 * methods differ only in the binding component. The three-argument form supplies DataBindingUtil's
 * default and delegates to the four-argument form. That form inflates the layout id through
 * ViewDataBinding.inflateInternal and returns the binding built for it. With attachToRoot true,
 * the inflated root is added to the given parent.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.instashop.R;

/**
 * Binding of fragment_slider_pop_up_selection.xml
 */
public abstract class FragmentSliderPopUpSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  protected FragmentSliderPopUpSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, RecyclerView optionsRecyclerView, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.optionsRecyclerView = optionsRecyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentSliderPopUpSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSliderPopUpSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the result be returned as this binding type without a cast.
    return ViewDataBinding.<FragmentSliderPopUpSelectionBinding>inflateInternal(inflater, R.layout.fragment_slider_pop_up_selection, root, attachToRoot, component);
  }
}
