/*
 * Typed view references for the contact screen layout: a basic toolbar binding, a RecyclerView for
 * orders and an empty-state text. inflate builds the tree through the data binding library, and
 * the concrete subclass fills the final fields through the protected constructor, once.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View references of activity_contact; the fields are set once by ActivityContactBindingImpl.
 */
public abstract class ActivityContactBinding extends ViewDataBinding {
  /**
   * This is the binding of the toolbar part, not a plain View, so the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  @NonNull
  public final RecyclerView ordersList;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Argument order must match the casts the subclass makes from its mapped slots; a mix-up would
   * hand the wrong view to a field.
   */
  protected ActivityContactBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBasicBinding toolbar, RecyclerView ordersList, AppCompatTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.ordersList = ordersList;
    this.emptyText = emptyText;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument overload delegates here with the library's default component; a caller may
   * pass its own component instead.
   */
  @Deprecated
  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_contact, root, attachToRoot, component);
  }
}
