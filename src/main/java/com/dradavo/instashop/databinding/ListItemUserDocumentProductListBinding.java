/*
 * Exposes the product list RecyclerView of list_item_user_document_product_list and provides
 * static methods that inflate that layout. inflate forwards the default component to
 * inflateWithComponent, which has ViewDataBinding.inflateInternal build the binding. The subclass
 * then passes the list into the constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemUserDocumentProductListBinding extends ViewDataBinding {
  /**
   * No adapter or layout manager is set on this list anywhere in this class.
   */
  @NonNull
  public final RecyclerView productList;

  protected ListItemUserDocumentProductListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView productList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productList = productList;
  }

  @NonNull
  public static ListItemUserDocumentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemUserDocumentProductListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is true the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_user_document_product_list, root, attachToRoot, component);
  }
}
