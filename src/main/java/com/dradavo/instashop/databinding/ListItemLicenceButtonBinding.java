/*
 * Holds a typed reference to the text view of a licence button row and builds it by inflating a
 * layout resource through ViewDataBinding.inflateInternal. The three-argument inflate supplies
 * DataBindingUtil's default component.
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

public abstract class ListItemLicenceButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView licenceButtonText;

  /**
   * Stores the single view a subclass finds; the other two arguments go to the base class.
   */
  protected ListItemLicenceButtonBinding(Object paramObject, View paramView, int paramInt, AppCompatTextView paramAppCompatTextView) {
    super(paramObject, paramView, paramInt);
    this.licenceButtonText = paramAppCompatTextView;
  }

  @NonNull
  public static ListItemLicenceButtonBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemLicenceButtonBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject) {
    // The cast holds only if the binding built for that layout is a subclass of this type.
    return (ListItemLicenceButtonBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, 2131558684, paramViewGroup, paramBoolean, paramObject);
  }
}
