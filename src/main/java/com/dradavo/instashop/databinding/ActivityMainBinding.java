/*
 * Declares the typed views of activity_main: an included toolbar layout exposed as its own
 * ToolbarBinding, a frame that hosts fragments and a cart button. The inflate overloads funnel
 * into ViewDataBinding.inflateInternal with either the default or a given binding component. The
 * bind method attaches to an existing view. Each method casts its result to this type.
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
 * Base binding of activity_main.xml.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final android.widget.FrameLayout fragmentContainer;

    @NonNull
    public final android.widget.Button cartButton;

    /**
     * toolbar is a nested binding object, not a plain view, so the toolbar's own views are reached
     * through it.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding toolbar, android.widget.FrameLayout fragmentContainer, android.widget.Button cartButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
        this.cartButton = cartButton;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component, which may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_main and returns the binding created for that layout.
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // Passes the activity_main layout id so the binding class for that layout is picked for
        // this view.
        return (ActivityMainBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.activity_main);
    }
}
