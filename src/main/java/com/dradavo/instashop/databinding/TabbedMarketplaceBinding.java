/*
 * Exposes the included toolbar of the tabbed_marketplace layout as a nested
 * LayoutToolbarWithSearchBinding and its FrameLayout container as a view. Instances are created by
 * inflating the layout. Both inflate overloads end in ViewDataBinding.inflateInternal, and the
 * concrete subclass maps the views and the include and passes them to the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * View references of tabbed_marketplace: the toolbar include and the fragment container.
 */
public abstract class TabbedMarketplaceBinding extends ViewDataBinding {
    @NonNull
    public final LayoutToolbarWithSearchBinding instashopBar;

    @NonNull
    public final FrameLayout activityRootContainer;

    /**
     * The container comes before the toolbar binding here, the reverse of the field order, so
     * callers must pass arguments in this order.
     */
    protected TabbedMarketplaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout activityRootContainer, LayoutToolbarWithSearchBinding instashopBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityRootContainer = activityRootContainer;
        this.instashopBar = instashopBar;
    }

    @NonNull
    public static TabbedMarketplaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TabbedMarketplaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TabbedMarketplaceBinding)ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.tabbed_marketplace, root, attachToRoot, bindingComponent);
    }
}
