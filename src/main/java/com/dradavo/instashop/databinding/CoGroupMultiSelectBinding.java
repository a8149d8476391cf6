/*
 * Gives typed access to six views of a multi-select group layout (four text views and two image
 * views). It also offers factory methods that inflate the layout or attach to an already inflated
 * view. Both inflate overloads end in ViewDataBinding.inflateInternal, which picks the concrete
 * binding for the layout id and returns it, so callers never construct the subclass directly. The
 * fields are final and filled once in the constructor, in the order the subclass passes them.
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
 * Base binding of co_group_multi_select.xml.
 */
public abstract class CoGroupMultiSelectBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView limitText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView selectedItemsText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView errorMessage;

    @NonNull
    public final android.widget.ImageView arrowDown;

    @NonNull
    public final android.widget.ImageView chevron;

    /**
     * Argument order must match the casts in the subclass constructor; swapping two text views
     * would still compile but wire the wrong widgets.
     */
    protected CoGroupMultiSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView limitText, androidx.appcompat.widget.AppCompatTextView selectedItemsText, androidx.appcompat.widget.AppCompatTextView errorMessage, android.widget.ImageView arrowDown, android.widget.ImageView chevron) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.limitText = limitText;
        this.selectedItemsText = selectedItemsText;
        this.errorMessage = errorMessage;
        this.arrowDown = arrowDown;
        this.chevron = chevron;
    }

    @NonNull
    public static CoGroupMultiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CoGroupMultiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CoGroupMultiSelectBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.co_group_multi_select, root, attachToRoot, component);
    }

    @NonNull
    public static CoGroupMultiSelectBinding bind(@NonNull View view) {
        // The layout id lets the library pick the concrete binding; the result is cast to this
        // base type.
        return (CoGroupMultiSelectBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.co_group_multi_select);
    }
}
