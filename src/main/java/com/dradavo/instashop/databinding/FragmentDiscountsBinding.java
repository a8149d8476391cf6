/*
 * Abstract binding for the discounts layout that exposes a button, a RecyclerView and a
 * placeholder view, and offers static inflate methods. The three-argument inflate forwards to the
 * four-argument one with the default component. That method asks ViewDataBinding.inflateInternal
 * to inflate R.layout.fragment_discounts and returns the result cast to this type.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public abstract class FragmentDiscountsBinding extends ViewDataBinding {

    /**
     * Subclasses pass views in the order button, contentLayout, recyclerView, placeholderView; the
     * casts in the implementing constructor must follow this order.
     */
    protected FragmentDiscountsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton button
        , android.widget.RelativeLayout contentLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.view.View placeholderView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.recyclerView = recyclerView;
        this.placeholderView = placeholderView;
    }

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View placeholderView;

    @NonNull
    public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, so callers that have no component of
        // their own need only these three arguments.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding class the framework maps to this layout being this type
        // or a subclass. root and attachToRoot keep their LayoutInflater meaning.
        return (FragmentDiscountsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discounts, root, attachToRoot, component);
    }


}
