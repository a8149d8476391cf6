/*
 * Declares the binding type for the language settings row. It exposes a title and a subtitle
 * AppCompatTextView, both set once through the protected constructor. Both inflate overloads
 * return the binding that ViewDataBinding.inflateInternal builds for list_item_settings_language.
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
 * Binding of list_item_settings_language.xml
 */
public abstract class ListItemSettingsLanguageBinding extends ViewDataBinding {
  /**
   * Filled from the constructor argument that precedes the title.
   */
  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * Filled from the constructor's final argument.
   */
  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Subtitle comes before title; because both share one type, a swapped call would compile but
   * assign each field the wrong view.
   */
  protected ListItemSettingsLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView subtitleView, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public static ListItemSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_settings_language and returns the binding, leaving the view detached when
    // attachToRoot is false.
    return ViewDataBinding.<ListItemSettingsLanguageBinding>inflateInternal(inflater, R.layout.list_item_settings_language, root, attachToRoot, component);
  }
}
