/*
 * Gives typed access to the title text view and chevron image of the texts group layout. Its
 * inflate and bind factories let ViewDataBinding create the concrete binding for that layout id.
 * The two final fields are set once in the constructor.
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
 * Base binding of co_group_texts.xml.
 */
public abstract class CoGroupTextsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final android.widget.ImageView chevron;

    /**
     * The subclass supplies titleText from slot 1 and chevron from slot 2, so the parameter order
     * matters.
     */
    protected CoGroupTextsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView titleText, android.widget.ImageView chevron) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.chevron = chevron;
    }

    @NonNull
    public static CoGroupTextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CoGroupTextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CoGroupTextsBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.co_group_texts, root, attachToRoot, component);
    }

    @NonNull
    public static CoGroupTextsBinding bind(@NonNull View view) {
        // The result is cast to this base type.
        return (CoGroupTextsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.co_group_texts);
    }
}
