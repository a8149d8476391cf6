/*
 * Exposes the included toolbar binding and the FrameLayout fragment container of
 * call_to_client_activity. The static inflate and bind methods pass that layout id to
 * ViewDataBinding, which builds the concrete subclass.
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
 * Base binding of call_to_client_activity.xml.
 */
public abstract class CallToClientBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final android.widget.FrameLayout fragmentContainer;

    /**
     * Receives the toolbar as a ToolbarBinding, so the subclass must build it from the include
     * before calling here.
     */
    protected CallToClientBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding toolbar, android.widget.FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static CallToClientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallToClientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates call_to_client_activity into root, attaching it only when attachToRoot is true,
        // and casts the result to this type.
        return (CallToClientBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.call_to_client_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CallToClientBinding bind(@NonNull View view) {
        // Wraps a view already inflated from call_to_client_activity, using the default component.
        return (CallToClientBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.call_to_client_activity);
    }
}
