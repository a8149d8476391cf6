/*
 * Holds the views of a dialog with a message and two buttons, cancel and confirm. It inflates that
 * dialog detached from any parent, so the caller can host the returned root itself.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogFragmentNoReplacementsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final TextView messageText;

    /**
     * separatorV is accepted to match the subclass's call, but no field keeps it, so the guideline
     * can't be reached through this binding.
     */
    protected DialogFragmentNoReplacementsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton cancelButton, MaterialButton confirmButton, TextView messageText,
            Guideline separatorV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    @NonNull
    public static DialogFragmentNoReplacementsBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component so callers pass only an inflater.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentNoReplacementsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null root and attachToRoot false return the view unattached and without parent layout
        // params. The cast assumes the layout inflates into this binding type.
        return (DialogFragmentNoReplacementsBinding) ViewDataBinding.inflateInternal(inflater, 2131558569, null,
                false, component);
    }
}
