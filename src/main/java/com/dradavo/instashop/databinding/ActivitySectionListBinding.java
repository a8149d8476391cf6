/*
 * Exposes the nested toolbar binding and the FrameLayout section container of
 * activity_section_list as final fields. Its static inflate methods hand the layout id to
 * ViewDataBinding, which returns the concrete binding.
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
 * View references of activity_section_list; the fields are set once by ActivitySectionListBindingImpl.
 */
public abstract class ActivitySectionListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutSectionListToolbarBinding toolbarLayout;

  @NonNull
  public final FrameLayout sectionLayout;

  /**
   * Receives the toolbar as a LayoutSectionListToolbarBinding rather than a view, so its child
   * views are reached through toolbarLayout.
   */
  protected ActivitySectionListBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutSectionListToolbarBinding toolbarLayout, FrameLayout sectionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.sectionLayout = sectionLayout;
  }

  @NonNull
  public static ActivitySectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload using the default component registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The return type is inferred by the generic inflateInternal. The view is attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_section_list, root, attachToRoot, component);
  }
}
