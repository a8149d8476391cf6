/*
 * Exposes the chip group and the text view of the scheduled options item as final references fixed
 * when the binding is built. The three-argument inflate supplies the default binding component and
 * delegates to the four-argument one. That overload inflates this layout through inflateInternal
 * and returns the subclass that maps the views.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.chip.ChipGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_scheduled_options.xml
 */
public abstract class ListItemScheduledOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView textView;

  /**
   * The chip group arrives first and the text view second, the order of slots 1 and 2 that the
   * subclass casts from its mapped array.
   */
  protected ListItemScheduledOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, ChipGroup chipGroup, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.textView = textView;
  }

  @NonNull
  public static ListItemScheduledOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemScheduledOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemScheduledOptionsBinding>inflateInternal(inflater, R.layout.list_item_scheduled_options, root, attachToRoot, component);
  }
}
