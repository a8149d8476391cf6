/*
 * Declares the binding type for the scheduled-terms list row. It exposes one title TextView, which
 * a subclass sets once through the protected constructor. Both inflate overloads reach
 * ViewDataBinding.inflateInternal, which builds the binding for list_item_scheduled_terms.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_scheduled_terms.xml
 */
public abstract class ListItemScheduledTermsBinding extends ViewDataBinding {
  /**
   * Non-null view reference, written only by the constructor.
   */
  @NonNull
  public final TextView termsTitle;

  protected ListItemScheduledTermsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView termsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.termsTitle = termsTitle;
  }

  @NonNull
  public static ListItemScheduledTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemScheduledTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the terms row layout and returns its binding; with attachToRoot false the view is
    // not added to root.
    return ViewDataBinding.<ListItemScheduledTermsBinding>inflateInternal(inflater, R.layout.list_item_scheduled_terms, root, attachToRoot, component);
  }
}
