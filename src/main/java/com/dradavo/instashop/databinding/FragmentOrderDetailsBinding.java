/*
 * Abstract base for the order-details layout binding, exposing a loading indicator, a text view, a
 * list and a button as public final fields. The generated subclass passes them in from its mapped
 * view array, and the constructor stores each one as given, while _localFieldCount goes to
 * ViewDataBinding.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentOrderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton button;

  protected FragmentOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView loadingIndicator, TextView textView, RecyclerView recyclerView,
      MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.button = button;
  }
}
