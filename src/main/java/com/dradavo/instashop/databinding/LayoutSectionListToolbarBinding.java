/*
 * Holds final references to the section list toolbar's app bar, title, right-hand action button
 * and back icon. Static inflate methods create the binding from layout_section_list_toolbar. The
 * three-argument overload supplies DataBindingUtil's default component, and the four-argument one
 * defers to the base class's inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View references of layout_section_list_toolbar; the fields are set once by LayoutSectionListToolbarBindingImpl.
 */
public abstract class LayoutSectionListToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageButton rightActionButton;

  @NonNull
  public final ImageView backIcon;

  /**
   * The subclass passes the views already cast from its mapped array; _localFieldCount tells the
   * base class how many observed fields to track.
   */
  protected LayoutSectionListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, TextView toolbarTitle, ImageButton rightActionButton, ImageView backIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbarTitle = toolbarTitle;
    this.rightActionButton = rightActionButton;
    this.backIcon = backIcon;
  }

  /**
   * When attachToRoot is true the toolbar is added to root; root may be null only when it is
   * false.
   */
  @NonNull
  public static LayoutSectionListToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSectionListToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns it as this type; component
    // may be null.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.layout_section_list_toolbar, root, attachToRoot, component);
  }
}
