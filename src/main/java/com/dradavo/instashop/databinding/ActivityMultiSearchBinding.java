/*
 * Base binding for the activity_multi_search layout, which exposes no typed views. Its single
 * inflate method goes through ViewDataBinding.inflateInternal with the default binding component
 * and returns the concrete binding for that layout.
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
 * View references of activity_multi_search: its root only; the layout has no bound views.
 */
public abstract class ActivityMultiSearchBinding extends ViewDataBinding {
  /**
   * The field count is passed on to ViewDataBinding as the number of tracked observables.
   */
  protected ActivityMultiSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMultiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated view is left unattached for the caller to add.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_multi_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
