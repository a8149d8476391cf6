/*
 * Exposes the address title, address text, address layout and edit layout of a super store address
 * row, plus static factories that inflate that layout. The subclass finds the views and passes
 * them to the constructor, which copies the four exposed views into final fields. inflate forwards
 * to inflateWithComponent with the default component and ends in ViewDataBinding.inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemSuperStoreAddressBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout addressLayout;
    @NonNull
    public final AppCompatTextView addressText;
    @NonNull
    public final AppCompatTextView addressTitle;
    @NonNull
    public final ConstraintLayout editLayout;

    /**
     * addressLayout receives the third argument. In the concrete binding that argument is slot 0,
     * the root view, so this field is also the row's root.
     */
    protected ListItemSuperStoreAddressBinding(Object obj, View root, int sdkInt, AppCompatTextView addressTitle, AppCompatTextView addressText, ConstraintLayout addressLayout, AppCompatImageView addressIcon, ConstraintLayout editLayout, AppCompatImageView editIcon) {
        super(obj, root, sdkInt);
        this.addressTitle = addressTitle;
        this.addressText = addressText;
        this.addressLayout = addressLayout;
        this.editLayout = editLayout;
    }

    @NonNull
    public static ListItemSuperStoreAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemSuperStoreAddressBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (ListItemSuperStoreAddressBinding) ViewDataBinding.inflateInternal(inflater, 2131558713, root, attachToRoot, dataBindingComponent);
    }
}
