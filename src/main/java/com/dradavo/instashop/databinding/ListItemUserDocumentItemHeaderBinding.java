/*
 * Exposes the header text view of list_item_user_document_item_header and provides static methods
 * that inflate that layout. inflate supplies the default component to inflateWithComponent, which
 * has ViewDataBinding.inflateInternal build the binding. The subclass of that binding then passes
 * the text view into the constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemUserDocumentItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView headerText;

  protected ListItemUserDocumentItemHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  @NonNull
  public static ListItemUserDocumentItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Used by callers that need a specific binding component instead of the default; the component
   * may be null.
   */
  @Deprecated
  @NonNull
  public static ListItemUserDocumentItemHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_user_document_item_header, root, attachToRoot, component);
  }
}
