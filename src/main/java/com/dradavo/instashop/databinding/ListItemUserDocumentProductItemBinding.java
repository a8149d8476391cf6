/*
 * Exposes the product image and product name views of list_item_user_document_product_item and
 * provides static methods that inflate that layout. inflate supplies the default component to
 * inflateWithComponent, which has ViewDataBinding.inflateInternal create the binding for that
 * layout. Its subclass passes both views into the constructor, which stores them.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemUserDocumentProductItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final AppCompatTextView productName;

  /**
   * Both views are set once here, and the subclass must pass the image before the name to match
   * the parameter order.
   */
  protected ListItemUserDocumentProductItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView productImage, AppCompatTextView productName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productImage = productImage;
    this.productName = productName;
  }

  @NonNull
  public static ListItemUserDocumentProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemUserDocumentProductItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_user_document_product_item, root, attachToRoot, component);
  }
}
