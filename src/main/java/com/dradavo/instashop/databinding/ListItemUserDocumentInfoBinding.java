/*
 * Exposes the nested LayoutInfoViewBinding of the list_item_user_document_info layout and provides
 * static methods that inflate it. inflate passes the default component to inflateWithComponent,
 * which lets ViewDataBinding.inflateInternal build the binding for this layout. The subclass then
 * hands the nested binding to the constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemUserDocumentInfoBinding extends ViewDataBinding {
  @NonNull
  public final LayoutInfoViewBinding layoutInfoView;

  /**
   * The included layout arrives as its own binding object rather than as a view, so callers reach
   * its views through layoutInfoView.
   */
  protected ListItemUserDocumentInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutInfoViewBinding layoutInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutInfoView = layoutInfoView;
  }

  @NonNull
  public static ListItemUserDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemUserDocumentInfoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_user_document_info, root, attachToRoot, component);
  }
}
