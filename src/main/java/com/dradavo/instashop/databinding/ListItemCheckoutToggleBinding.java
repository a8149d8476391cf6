/*
 * Exposes the views of a checkout row that pairs an icon, a title and a subtitle with an on/off
 * switch, and creates the row through static inflate methods. The three-argument inflate passes
 * the default binding component to the four-argument form. That form delegates to
 * ViewDataBinding.inflateInternal and returns the concrete subclass, which supplies the located
 * views to the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemCheckoutToggleBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * Receives six views from the subclass and stores five of them in final fields; rootLayout is
   * not kept in a field here.
   */
  protected ListItemCheckoutToggleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, AppCompatImageView icon, ConstraintLayout rootLayout,
      AppCompatTextView titleText, AppCompatTextView subtitleText, SwitchCompat toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toggleSwitch = toggleSwitch;
  }

  @NonNull
  public static ListItemCheckoutToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the three-argument overload. A null root leaves the row unattached
   * whatever attachToRoot says.
   */
  @Deprecated
  @NonNull
  public static ListItemCheckoutToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558670, root, attachToRoot, component);
  }
}
