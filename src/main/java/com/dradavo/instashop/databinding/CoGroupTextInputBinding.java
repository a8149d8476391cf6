/*
 * Exposes four views of the text-input group layout: title and error text views plus two image
 * views. The static factories pass the layout id to ViewDataBinding, which builds the concrete
 * binding and returns it cast to this type. The constructor stores the views once in final fields
 * for callers to read.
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
 * Base binding of co_group_text_input.xml.
 */
public abstract class CoGroupTextInputBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView errorMessage;

    @NonNull
    public final android.widget.ImageView arrowDown;

    @NonNull
    public final android.widget.ImageView chevron;

    /**
     * Parameter order must stay in step with the casts of bindings[1] to bindings[4] in the
     * subclass.
     */
    protected CoGroupTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView errorMessage, android.widget.ImageView arrowDown, android.widget.ImageView chevron) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.errorMessage = errorMessage;
        this.arrowDown = arrowDown;
        this.chevron = chevron;
    }

    @NonNull
    public static CoGroupTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which is null when none is set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CoGroupTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CoGroupTextInputBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.co_group_text_input, root, attachToRoot, component);
    }

    @NonNull
    public static CoGroupTextInputBinding bind(@NonNull View view) {
        // Casts the library's result to this base type; the layout id decides which binding class
        // is created.
        return (CoGroupTextInputBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.co_group_text_input);
    }
}
