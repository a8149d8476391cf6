/*
 * Exposes the HorizontalScrollView and the ChipGroup of chip_horizontal_layout_group as final
 * fields. The static inflate methods hand the layout id to ViewDataBinding, and bind wraps an
 * already inflated view. The shorter inflate forwards to the deprecated overload with the default
 * component. The concrete ChipHorizontalLayoutGroupBindingImpl is what ViewDataBinding builds and
 * what passes both views to the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * View references of chip_horizontal_layout_group; the fields are set once by ChipHorizontalLayoutGroupBindingImpl.
 */
public abstract class ChipHorizontalLayoutGroupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.HorizontalScrollView horizontalScrollView;

  @NonNull
  public final com.google.android.material.chip.ChipGroup chipGroup;

  /**
   * Both views are stored once in final fields, in the order scroll view then chip group.
   */
  protected ChipHorizontalLayoutGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.HorizontalScrollView horizontalScrollView, com.google.android.material.chip.ChipGroup chipGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalScrollView = horizontalScrollView;
    this.chipGroup = chipGroup;
  }

  @NonNull
  public static ChipHorizontalLayoutGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChipHorizontalLayoutGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic, so the binding type is inferred without a cast. The view is
    // attached to root only if attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.chip_horizontal_layout_group, root, attachToRoot, component);
  }

  @NonNull
  public static ChipHorizontalLayoutGroupBinding bind(@NonNull View view) {
    // The layout id selects the binding class built for the view, and the cast to this base type
    // holds for it.
    return (ChipHorizontalLayoutGroupBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.chip_horizontal_layout_group);
  }
}
