/*
 * Exposes the header text view of the shop search section header row, plus static helpers that
 * inflate that layout into a binding. Both helpers end in ViewDataBinding.inflateInternal, and
 * inflate only fills in the default component.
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

public abstract class ListItemShopSearchSectionHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerText;

    protected ListItemShopSearchSectionHeaderBinding(Object obj, View root, int sdkInt, TextView headerText) {
        super(obj, root, sdkInt);
        // The subclass supplies the text view it found in the inflated tree. The field cannot
        // change after this assignment.
        this.headerText = headerText;
    }

    @NonNull
    public static ListItemShopSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemShopSearchSectionHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (ListItemShopSearchSectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, 2131558709, root, attachToRoot, dataBindingComponent);
    }
}
