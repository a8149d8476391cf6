/*
 * Exposes the single FrameLayout fragment container of barcode_scanner. Its static inflate methods
 * delegate to ViewDataBinding with the layout id.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;

/**
 * View references of barcode_scanner; the fields are set once by BarcodeScannerBindingImpl.
 */
public abstract class BarcodeScannerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The container is stored once and the field is final, so it cannot be replaced later.
   */
  protected BarcodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic inflateInternal infers the binding type. The view is attached to root only if
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.barcode_scanner, root, attachToRoot, component);
  }
}
