/*
 * Exposes the header of fragment_my_account as its own nested binding, plus its RecyclerView; both
 * are fixed at construction. The three-argument inflate passes the default component to the
 * deprecated four-argument form, which calls ViewDataBinding.inflateInternal.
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

/**
 * View references of fragment_my_account; the fields are set once by FragmentMyAccountBindingImpl.
 */
public abstract class FragmentMyAccountBinding extends ViewDataBinding {
  @NonNull
  public final LayoutMyAccountHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentMyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutMyAccountHeaderBinding header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null and is handed to inflateInternal as given.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fragment_my_account, root, attachToRoot, component);
  }
}
