/*
 * Exposes the views of the list_item_super_store layout as public final fields and provides static
 * methods that inflate that layout into a binding. inflate passes the default binding component to
 * inflateWithComponent, which hands the layout id to ViewDataBinding.inflateInternal. The concrete
 * subclass's constructor then supplies the four views to this class's constructor, which stores
 * each of them once.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

public abstract class ListItemSuperStoreBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Each view reference is assigned exactly once here, and the fields are final, so callers read
   * the same view objects for the whole life of the binding.
   */
  protected ListItemSuperStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, SimpleDraweeView image, ConstraintLayout root,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.image = image;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static ListItemSuperStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSuperStoreBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is true the inflated view is added to root, otherwise
    // root only guides layout parameters.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_super_store, root, attachToRoot, component);
  }
}
