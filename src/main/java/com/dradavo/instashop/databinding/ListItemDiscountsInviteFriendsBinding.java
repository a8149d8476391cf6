/*
 * Gives typed access to the description text and invite button of the invite-friends row. inflate
 * passes the layout id to inflateInternal, and the concrete binding it returns fills both fields
 * through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding of list_item_discounts_invite_friends.xml
 */
public abstract class ListItemDiscountsInviteFriendsBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialButton inviteButton;

  /**
   * _localFieldCount is forwarded to ViewDataBinding unchanged. The two views must arrive in the
   * order of slots 1 and 2 used by the subclass.
   */
  protected ListItemDiscountsInviteFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionText, MaterialButton inviteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.inviteButton = inviteButton;
  }

  @NonNull
  public static ListItemDiscountsInviteFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null when none is registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDiscountsInviteFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the invite-friends layout id to inflateInternal, and the type argument fixes the
    // result type.
    return ViewDataBinding.<ListItemDiscountsInviteFriendsBinding>inflateInternal(inflater, R.layout.list_item_discounts_invite_friends, root, attachToRoot, component);
  }
}
