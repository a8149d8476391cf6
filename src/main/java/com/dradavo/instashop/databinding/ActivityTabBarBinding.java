/*
 * Declares the base binding type for the tab bar activity layout. It exposes final references to
 * the content view, the bottom navigation bar and the root constraint layout. A subclass locates
 * these views and hands them over through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;

public abstract class ActivityTabBarBinding extends ViewDataBinding {
  @NonNull
  public final View contentView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The subclass must pass views in exactly this parameter order, casting each one from its slot
   * in the bindings array.
   */
  protected ActivityTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolTipRelativeLayout mainOverlay, ConstraintLayout rootLayout, FrameLayout root,
      View contentView, BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentView = contentView;
    this.bottomNavigation = bottomNavigation;
  }
}
