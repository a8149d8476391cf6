/*
 * Declares the binding type for a settings row with a switch. It holds six final view references:
 * a divider, the description, the row container, the subtitle, the title and the SwitchCompat. A
 * subclass supplies every one of them through the protected constructor, in the argument order,
 * and each field is written only there.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_settings_toggle.xml: a settings row with a switch.
 */
public abstract class ListItemSettingsToggleBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView descriptionView;

  /**
   * Declared as ConstraintLayout, so its layout-specific methods can be called without a cast.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Exposed directly, so the checked state and listeners are managed by whoever holds the binding.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * Three of these arguments are AppCompatTextView, so a call that mixed up description, subtitle
   * and title would still compile but fill the wrong fields.
   */
  protected ListItemSettingsToggleBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomDivider, AppCompatTextView descriptionView, ConstraintLayout itemContainer, AppCompatTextView subtitleView, AppCompatTextView titleView, SwitchCompat toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.descriptionView = descriptionView;
    this.itemContainer = itemContainer;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.toggleSwitch = toggleSwitch;
  }

  @NonNull
  public static ListItemSettingsToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSettingsToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_settings_toggle and returns its binding; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<ListItemSettingsToggleBinding>inflateInternal(inflater, R.layout.list_item_settings_toggle, root, attachToRoot, component);
  }
}
