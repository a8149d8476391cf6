/*
 * Holds the two views of the shop search query row, the divider and the query text, along with the
 * static factories that inflate its layout. inflate passes the default component to
 * inflateWithComponent, which calls ViewDataBinding.inflateInternal and casts the binding it
 * returns.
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

public abstract class ListItemShopSearchQueryBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView queryText;

    protected ListItemShopSearchQueryBinding(Object obj, View root, int sdkInt, View divider, TextView queryText) {
        super(obj, root, sdkInt);
        this.divider = divider;
        this.queryText = queryText;
    }

    @NonNull
    public static ListItemShopSearchQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemShopSearchQueryBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // With attachToRoot true, the inflated row is added to root. With false, root only
        // supplies layout parameters.
        return (ListItemShopSearchQueryBinding) ViewDataBinding.inflateInternal(inflater, 2131558708, root, attachToRoot, dataBindingComponent);
    }
}
