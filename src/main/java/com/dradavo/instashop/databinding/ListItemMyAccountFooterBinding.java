/*
 * Holds the three footer text views of the my-account list footer. inflate hands the layout id to
 * inflateInternal, whose concrete binding assigns the fields through the protected constructor.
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
 * Binding of list_item_my_account_footer.xml
 */
public abstract class ListItemMyAccountFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView footerPrimaryText;

  @NonNull
  public final TextView footerSecondaryText;

  @NonNull
  public final TextView footerTertiaryText;

  /**
   * The order must match slots 1, 2 and 3 (primary, secondary, tertiary). All three are TextViews,
   * so a swapped argument would compile but show the wrong text position.
   */
  protected ListItemMyAccountFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView footerPrimaryText, TextView footerSecondaryText, TextView footerTertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerPrimaryText = footerPrimaryText;
    this.footerSecondaryText = footerSecondaryText;
    this.footerTertiaryText = footerTertiaryText;
  }

  @NonNull
  public static ListItemMyAccountFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMyAccountFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the footer layout id and the component as an Object to inflateInternal.
    return ViewDataBinding.<ListItemMyAccountFooterBinding>inflateInternal(inflater, R.layout.list_item_my_account_footer, root, attachToRoot, component);
  }
}
