/*
 * Typed view references for activity_custom_options: the included toolbar's binding and a
 * FrameLayout. Callers either inflate a new tree, with the default component or one they pass, or
 * attach to an already inflated view through bind. In both cases the library creates the concrete
 * subclass, which sets the final fields.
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
 * Base binding of activity_custom_options.xml.
 */
public abstract class ActivityCustomOptionsBinding extends ViewDataBinding {
    /**
     * The binding of the included toolbar layout, so its views are reached through this object
     * rather than by looking up ids.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final android.widget.FrameLayout fragmentLayout;

    /**
     * The subclass passes the toolbar from slot 1 and the FrameLayout from slot 2, in this order.
     */
    protected ActivityCustomOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding toolbar, android.widget.FrameLayout fragmentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentLayout = fragmentLayout;
    }

    @NonNull
    public static ActivityCustomOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default component so both inflate paths share one
        // implementation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityCustomOptionsBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_custom_options, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new tree; the layout
     * id tells the library which binding to build.
     */
    @NonNull
    public static ActivityCustomOptionsBinding bind(@NonNull View view) {
        return (ActivityCustomOptionsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.activity_custom_options);
    }
}
