/*
 * Holds the map view, the list and the included toolbar binding of fragment_nearby, all set once
 * by a subclass. The inflate overloads and bind go through ViewDataBinding, using the default
 * component unless one is given, and cast the generic result to this type.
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
 * Base binding of fragment_nearby.xml.
 */
public abstract class FragmentNearbyBinding extends ViewDataBinding {
    @NonNull
    public final com.mapbox.mapboxsdk.maps.MapView mapView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView nearbyList;

    @NonNull
    public final LayoutToolbarBasicBinding toolbarBinding;

    protected FragmentNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount, com.mapbox.mapboxsdk.maps.MapView mapView, androidx.recyclerview.widget.RecyclerView nearbyList, LayoutToolbarBasicBinding toolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
        this.nearbyList = nearbyList;
        this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns a general binding, so the result is cast to this type.
        return (FragmentNearbyBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fragment_nearby, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentNearbyBinding bind(@NonNull View view) {
        // view must be the root of an inflated fragment_nearby; the layout id tells
        // ViewDataBinding which binding to build.
        return (FragmentNearbyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.fragment_nearby);
    }
}
