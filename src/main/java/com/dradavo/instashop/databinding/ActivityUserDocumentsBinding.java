/*
 * Declares the base binding for the user documents activity layout. It exposes the included basic
 * toolbar's own binding as toolbarBasicBinding, and a subclass supplies that binding and the
 * fragment container through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityUserDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBasicBinding toolbarBasicBinding;

  protected ActivityUserDocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView userDocumentsFragment, LayoutToolbarBasicBinding toolbarBasic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBasicBinding = toolbarBasic;
  }
}
