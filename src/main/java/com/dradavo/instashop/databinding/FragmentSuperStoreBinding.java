/*
 * Holds typed references to the views of the super store layout (a loading indicator, a store list
 * and the nested toolbar-with-search binding) and inflates that layout. Callers normally use the
 * three-argument inflate. It passes the default component to the four-argument form, which hands
 * the layout id to ViewDataBinding.inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.instashop.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentSuperStoreBinding extends ViewDataBinding {
    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    @NonNull
    public final RecyclerView storeList;

    /**
     * This is the binding of the included toolbar layout, not a plain view, so the toolbar's own
     * views are reached through it.
     */
    @NonNull
    public final LayoutToolbarWithSearchBinding toolbarBinding;

    /**
     * Subclasses pass views they have already found; the local field count goes straight to
     * ViewDataBinding.
     */
    protected FragmentSuperStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AVLoadingIndicatorView loadingIndicator, RecyclerView storeList,
            LayoutToolbarWithSearchBinding toolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingIndicator = loadingIndicator;
        this.storeList = storeList;
        this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public static FragmentSuperStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil currently holds as its default, so with none set
        // this passes null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSuperStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which layout is inflated, and therefore which binding subclass the
        // library returns.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_super_store, root, attachToRoot, component);
    }

}
