/*
 * Declares the typed view fields of the shop search category row and the static factories that
 * inflate its layout. A concrete subclass supplies the views. inflate fills in the default
 * component and delegates to inflateWithComponent, which inflates through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemShopSearchCategoryBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;

    protected ListItemShopSearchCategoryBinding(Object obj, View root, int sdkInt, TextView titleText, View divider, ImageView imageView) {
        super(obj, root, sdkInt);
        this.titleText = titleText;
        this.divider = divider;
    }

    @NonNull
    public static ListItemShopSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemShopSearchCategoryBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // The cast holds only for the layout resource tied to this class. With attachToRoot true,
        // the inflated row is also added to root.
        return (ListItemShopSearchCategoryBinding) ViewDataBinding.inflateInternal(inflater, 2131558707, root, attachToRoot, dataBindingComponent);
    }
}
