/*
 * Holds the two views of a single-choice option row, a label and a check icon, and inflates that
 * row from one fixed layout id.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CoOptionSingleSelectChildItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final ImageView checkIcon;

    /**
     * Both views arrive already found and cast by the subclass, and they are kept as final fields
     * that callers read directly.
     */
    protected CoOptionSingleSelectChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView labelText, ImageView checkIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.checkIcon = checkIcon;
    }

    @NonNull
    public static CoOptionSingleSelectChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so that callers don't have to pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CoOptionSingleSelectChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout inflates into this type. With attachToRoot false, root only
        // supplies layout params and the row is not added to it.
        return (CoOptionSingleSelectChildItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558510, root,
                attachToRoot, component);
    }
}
