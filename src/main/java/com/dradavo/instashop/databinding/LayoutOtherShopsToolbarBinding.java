/*
 * Holds final references to the other-shops toolbar's container, background view, back button and
 * title. Static inflate methods build the binding from layout_other_shops_toolbar. The
 * three-argument overload forwards with DataBindingUtil's default component, and the base class's
 * inflateInternal creates the concrete binding.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * View references of layout_other_shops_toolbar; the fields are set once by LayoutOtherShopsToolbarBindingImpl.
 */
public abstract class LayoutOtherShopsToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The subclass passes the views already cast from its mapped array; _localFieldCount is how many
   * observed fields the base class tracks.
   */
  protected LayoutOtherShopsToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, View headerBackground, AppCompatImageButton backButton, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.headerBackground = headerBackground;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  /**
   * When attachToRoot is true the toolbar is added to root; root may be null only when it is
   * false.
   */
  @NonNull
  public static LayoutOtherShopsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOtherShopsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns it as this type; component
    // may be null.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.layout_other_shops_toolbar, root, attachToRoot, component);
  }
}
