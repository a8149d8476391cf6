/*
 * Holds references to the title text and tick image of the child item layout. It offers inflate
 * and bind helpers that go through ViewDataBinding with this layout's id, so the library creates
 * the concrete binding. The subclass fills both final fields in its constructor.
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
 * Base binding of co_option_multi_select_child_item.xml.
 */
public abstract class CoOptionMultiSelectChildItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView childTitle;

    @NonNull
    public final android.widget.ImageView optionTick;

    /**
     * childTitle and optionTick are taken in this order, and a subclass must pass them the same
     * way.
     */
    protected CoOptionMultiSelectChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView childTitle, android.widget.ImageView optionTick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.childTitle = childTitle;
        this.optionTick = optionTick;
    }

    @NonNull
    public static CoOptionMultiSelectChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CoOptionMultiSelectChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal looks up the concrete binding for this layout id and inflates into root
        // only when attachToRoot is true.
        return (CoOptionMultiSelectChildItemBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.co_option_multi_select_child_item, root, attachToRoot, component);
    }

    @NonNull
    public static CoOptionMultiSelectChildItemBinding bind(@NonNull View view) {
        // The returned value is cast to this base type.
        return (CoOptionMultiSelectChildItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.co_option_multi_select_child_item);
    }
}
