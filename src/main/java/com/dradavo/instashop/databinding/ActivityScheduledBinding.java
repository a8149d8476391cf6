/*
 * Base type for a layout binding built from a fragment container and an included toolbar layout,
 * exposing the toolbar's own binding as a public field.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityScheduledBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBasicBinding toolbarBasic;

  protected ActivityScheduledBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView container, LayoutToolbarBasicBinding toolbarBasic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBasic = toolbarBasic;
  }
}
