/*
 * Exposes the header text of a checkout section row and creates the row through static inflate
 * methods. The three-argument inflate fills in the default binding component. The four-argument
 * form delegates to ViewDataBinding.inflateInternal to inflate the row and return its binding.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemCheckoutHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView headerText;

  /**
   * Stores the text view the subclass has located; the base class receives the observable field
   * count, which the subclass shown passes as 0.
   */
  protected ListItemCheckoutHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  @NonNull
  public static ListItemCheckoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component may be null if none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the three-argument overload is the one to call.
   */
  @Deprecated
  @NonNull
  public static ListItemCheckoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558669, root, attachToRoot, component);
  }
}
