/*
 * Exposes the single error text of a checkout error row and creates the row through static inflate
 * methods. The three-argument inflate passes the default binding component to the four-argument
 * form, which delegates to ViewDataBinding.inflateInternal.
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

public abstract class ListItemCheckoutErrorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView errorText;

  /**
   * Stores the text view located by the subclass; _localFieldCount is 0 in the subclass shown.
   */
  protected ListItemCheckoutErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
  }

  @NonNull
  public static ListItemCheckoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds, null if unset.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the three-argument overload. With a null root, attachToRoot has
   * nothing to attach to.
   */
  @Deprecated
  @NonNull
  public static ListItemCheckoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558668, root, attachToRoot, component);
  }
}
