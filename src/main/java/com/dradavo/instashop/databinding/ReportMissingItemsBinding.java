/*
 * Holds the included toolbar of the report_missing_items layout, as its own binding object, and a
 * FrameLayout container. Instances are made by inflating that layout through
 * ViewDataBinding.inflateInternal, and the shorter overload supplies the default component. The
 * concrete subclass builds the toolbar binding and passes both to the protected constructor, which
 * assigns each final field once.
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
 * View references of report_missing_items; the fields are set once by ReportMissingItemsBindingImpl.
 */
public abstract class ReportMissingItemsBinding extends ViewDataBinding {
  /**
   * This is a nested binding rather than a view, so the toolbar's own views are reached through
   * its fields.
   */
  @NonNull
  public final LayoutReportToolbarBinding toolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  protected ReportMissingItemsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutReportToolbarBinding toolbar, FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ReportMissingItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportMissingItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.report_missing_items, root, attachToRoot, component);
  }
}
