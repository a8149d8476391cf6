/*
 * Exposes the dashboard layout's included toolbar binding and provides static `inflate` helpers.
 * The helpers inflate `fragment_dashboard` through `ViewDataBinding.inflateInternal` and return
 * the binding typed as this class. The constructor passes setup to `ViewDataBinding` and stores
 * the toolbar binding.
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

public abstract class FragmentDashboardBinding extends ViewDataBinding {
    @NonNull
    public final LayoutToolbarWithSearchBinding toolbarWithSearch;

    /**
     * Only the toolbar binding is kept as a field.
     */
    protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameScrollRecipes, LayoutToolbarWithSearchBinding toolbarWithSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarWithSearch = toolbarWithSearch;
    }
    /**
     * Uses the default binding component from `DataBindingUtil` and delegates to the four-argument
     * overload.
     */
    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates `fragment_dashboard` into `root`, attaching it only if `attachToRoot` is true,
        // and casts the returned binding to `FragmentDashboardBinding`.
        return (FragmentDashboardBinding)ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fragment_dashboard, root, attachToRoot, bindingComponent);
    }
}
