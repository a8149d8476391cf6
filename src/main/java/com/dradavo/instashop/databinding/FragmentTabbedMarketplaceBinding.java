/*
 * Exposes the tab layout and view pager of the tabbed marketplace layout as public final fields
 * and inflates that layout. The three-argument inflate passes DataBindingUtil's default component
 * to the four-argument one, which inflates R.layout.fragment_tabbed_marketplace through
 * ViewDataBinding.inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dradavo.instashop.R;

public abstract class FragmentTabbedMarketplaceBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The two views arrive already found, and each is stored once; the local field count goes
     * straight to ViewDataBinding.
     */
    protected FragmentTabbedMarketplaceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TabLayout tabLayout,
            ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentTabbedMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the current default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTabbedMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tabbed_marketplace, root, attachToRoot, component);
    }

}
