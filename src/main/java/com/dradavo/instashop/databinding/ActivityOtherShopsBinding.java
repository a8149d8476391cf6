/*
 * Base binding of activity_other_shops with a nested toolbar binding and two FragmentContainerView
 * hosts, containerFragment and shopsFragmentContainer. The constructor fills all three final
 * fields. The three-argument inflate supplies the default binding component and defers to the
 * four-argument one, which inflates via ViewDataBinding.inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.fragment.app.FragmentContainerView;

/**
 * View references of activity_other_shops; the fields are set once by ActivityOtherShopsBindingImpl.
 */
public abstract class ActivityOtherShopsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutOtherShopsToolbarBinding toolbar;

  @NonNull
  public final FragmentContainerView containerFragment;

  @NonNull
  public final FragmentContainerView shopsFragmentContainer;

  /**
   * The last three parameters match the fields in order (toolbar, then containerFragment, then
   * shopsFragmentContainer), and a subclass must pass them in that order.
   */
  protected ActivityOtherShopsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutOtherShopsToolbarBinding toolbar, FragmentContainerView containerFragment, FragmentContainerView shopsFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.containerFragment = containerFragment;
    this.shopsFragmentContainer = shopsFragmentContainer;
  }

  @NonNull
  public static ActivityOtherShopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtherShopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_other_shops and returns the binding created for that layout, typed by this
    // method's return type.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_other_shops, root, attachToRoot, component);
  }
}
