/*
 * Holds final references to the report toolbar's root layout, back button, title text and
 * right-hand action button. Static inflate methods build the binding from layout_report_toolbar.
 * The three-argument overload supplies DataBindingUtil's default component, and the four-argument
 * one defers to the base class's inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View references of layout_report_toolbar; the fields are set once by LayoutReportToolbarBindingImpl.
 */
public abstract class LayoutReportToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout toolbarRoot;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageButton rightActionButton;

  /**
   * The subclass passes the views after casting them from its mapped array; _localFieldCount is
   * the number of observed fields the base class tracks.
   */
  protected LayoutReportToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout toolbarRoot, AppCompatImageButton backButton, AppCompatTextView titleText, AppCompatImageButton rightActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarRoot = toolbarRoot;
    this.backButton = backButton;
    this.titleText = titleText;
    this.rightActionButton = rightActionButton;
  }

  /**
   * attachToRoot is passed through unchanged, so when it is true the inflated toolbar is added to
   * root.
   */
  @NonNull
  public static LayoutReportToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutReportToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns it as this type; component
    // may be null.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.layout_report_toolbar, root, attachToRoot, component);
  }
}
