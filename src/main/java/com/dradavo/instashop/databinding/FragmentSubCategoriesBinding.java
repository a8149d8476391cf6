/*
 * Gives typed access to the tab strip, pager, empty-state text and progress bar of the sub
 * categories layout, set once by the subclass through the protected constructor. A binding can be
 * obtained two ways. inflate either supplies the default component or takes one, and inflates the
 * layout through inflateInternal. bind wraps a view already inflated from fragment_sub_categories.
 * Both return their result cast to this type.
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
 * Base binding of fragment_sub_categories.xml.
 */
public abstract class FragmentSubCategoriesBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout categoryTabs;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView emptyText;

    @NonNull
    public final android.widget.ProgressBar loadingIndicator;

    /**
     * The views are stored in the order given, which the subclass follows from its slot map: tabs,
     * pager, text, indicator.
     */
    protected FragmentSubCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout categoryTabs, androidx.viewpager2.widget.ViewPager2 viewPager, androidx.appcompat.widget.AppCompatTextView emptyText, android.widget.ProgressBar loadingIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryTabs = categoryTabs;
        this.viewPager = viewPager;
        this.emptyText = emptyText;
        this.loadingIndicator = loadingIndicator;
    }

    @NonNull
    public static FragmentSubCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSubCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentSubCategoriesBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fragment_sub_categories, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSubCategoriesBinding bind(@NonNull View view) {
        return (FragmentSubCategoriesBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.fragment_sub_categories);
    }
}
