/*
 * Declares the binding type for the login verification screen. It holds the included header's
 * binding and a FrameLayout body container, each written once by the protected constructor.
 * inflate builds a view tree from login_verification and returns its binding, while bind wraps an
 * existing view from that layout. Every entry point casts the base-class result to this type, and
 * the three-argument overloads use the default component.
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
 * Base binding of login_verification.xml.
 */
public abstract class LoginVerificationBinding extends ViewDataBinding {
    /**
     * A nested binding for the included header, not a view; its views are reached through it.
     */
    @NonNull
    public final LayoutHeaderBinding header;

    /**
     * Container view, referenced by its fully qualified name instead of an import.
     */
    @NonNull
    public final android.widget.FrameLayout bodyContainer;

    /**
     * Header binding and body container must be passed in this order to land in the right fields.
     */
    protected LoginVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutHeaderBinding header, android.widget.FrameLayout bodyContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.bodyContainer = bodyContainer;
    }

    @NonNull
    public static LoginVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the result of inflateInternal for R.layout.login_verification to this type.
        return (LoginVerificationBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.login_verification, root, attachToRoot, component);
    }

    @NonNull
    public static LoginVerificationBinding bind(@NonNull View view) {
        // The layout id is fixed, so the view passed in must be inflated from login_verification
        // for its views to map correctly.
        return (LoginVerificationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.login_verification);
    }
}
