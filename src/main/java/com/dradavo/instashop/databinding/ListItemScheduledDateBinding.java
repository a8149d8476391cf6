/*
 * Exposes the dropdown input of the scheduled date item, made up of a text input layout and an
 * autocomplete view. Both inflate overloads resolve to inflateInternal with this layout id, the
 * shorter one supplying the default binding component. The concrete subclass that maps views by id
 * fills the two final fields.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_scheduled_date.xml
 */
public abstract class ListItemScheduledDateBinding extends ViewDataBinding {
  @NonNull
  public final MaterialAutoCompleteTextView autoCompleteView;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * The autocomplete view comes before the input layout, matching slots 1 and 2 that the subclass
   * casts from its mapped array.
   */
  protected ListItemScheduledDateBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialAutoCompleteTextView autoCompleteView, TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteView = autoCompleteView;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public static ListItemScheduledDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemScheduledDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemScheduledDateBinding>inflateInternal(inflater, R.layout.list_item_scheduled_date, root, attachToRoot, component);
  }
}
