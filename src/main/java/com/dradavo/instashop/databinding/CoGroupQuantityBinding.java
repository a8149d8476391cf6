/*
 * Exposes the single title text view of the quantity group layout. It provides inflate and bind
 * entry points that route through ViewDataBinding to the concrete binding for that layout. The
 * title field is final and set once in the constructor by the subclass.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of co_group_quantity.xml.
 */
public abstract class CoGroupQuantityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    protected CoGroupQuantityBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    @NonNull
    public static CoGroupQuantityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which stays null unless the app installed one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CoGroupQuantityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CoGroupQuantityBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.co_group_quantity, root, attachToRoot, component);
    }

    @NonNull
    public static CoGroupQuantityBinding bind(@NonNull View view) {
        // The layout id lets the library choose the concrete binding class; the result is cast to
        // this base type.
        return (CoGroupQuantityBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.co_group_quantity);
    }
}
