/*
 * Declares the binding type for the general settings row. It holds a title and a subtitle
 * AppCompatTextView, both passed in once through the protected constructor. The two inflate
 * overloads return the binding that ViewDataBinding.inflateInternal builds for
 * list_item_settings_general.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_settings_general.xml
 */
public abstract class ListItemSettingsGeneralBinding extends ViewDataBinding {
  /**
   * Set from the constructor's fourth argument, which comes before the title.
   */
  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * Set from the constructor's last argument.
   */
  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Both text views have the same type, so swapping the two arguments would still compile but
   * assign each field the other view.
   */
  protected ListItemSettingsGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView subtitleView, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public static ListItemSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_settings_general and returns its binding, honoring attachToRoot as
    // LayoutInflater does.
    return ViewDataBinding.<ListItemSettingsGeneralBinding>inflateInternal(inflater, R.layout.list_item_settings_general, root, attachToRoot, component);
  }
}
