/*
 * Exposes the icon, text and container views of the account list item as final references fixed at
 * construction. Callers inflate through the three-argument overload, which supplies the default
 * binding component and delegates to inflateInternal with this layout id. The subclass that maps
 * views by id fills the fields.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_my_account_item.xml
 */
public abstract class ListItemMyAccountItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The fields are final and set only here, so a binding instance stays tied to the views of the
   * one layout it was built from. _localFieldCount is forwarded to ViewDataBinding unchanged.
   */
  protected ListItemMyAccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout itemContainer, AppCompatImageView itemIcon, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContainer = itemContainer;
    this.itemIcon = itemIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static ListItemMyAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMyAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemMyAccountItemBinding>inflateInternal(inflater, R.layout.list_item_my_account_item, root, attachToRoot, component);
  }
}
