/*
 * Exposes the three views of a free-text option row (an input layout, an edit field and a helper
 * text) together with two inflate entry points that both use one fixed layout id.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class CoOptionTextInputChildItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView helperText;

    @NonNull
    public final AppCompatEditText inputEdit;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * The parameter order differs from the slot order: the subclass passes slot 3 as helperText,
     * slot 2 as inputEdit and slot 1 as inputLayout.
     */
    protected CoOptionTextInputChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView helperText, AppCompatEditText inputEdit, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helperText = helperText;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
    }

    @NonNull
    public static CoOptionTextInputChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CoOptionTextInputChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the layout inflating into this binding type; root supplies layout
        // params and receives the view only when attachToRoot is true.
        return (CoOptionTextInputChildItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558511, root,
                attachToRoot, component);
    }
}
