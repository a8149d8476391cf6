/*
 * Base binding of the order status screen. It holds ten final view fields, filled once by the
 * subclass from the inflated layout, and a nullable view model that the subclass sets.
 * setViewModel is abstract because the subclass must also mark its bindings dirty and request a
 * rebind; getViewModel only reads the field. The static inflate and bind helpers go through
 * ViewDataBinding with this layout's id, using the default component unless one is given.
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
 * Base binding of fragment_order_status_with_map.xml.
 */
public abstract class FragmentOrderStatusWithMapBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.gms.maps.MapView mapView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView minutesText;

    @NonNull
    public final android.widget.ProgressBar loadingIndicator;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView giveATipLabel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton callButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton callConfirmButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton callDismissButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton cancelOrderButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmCancelButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton abortCancelButton;

    @Nullable
    protected com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel mViewModel;

    protected FragmentOrderStatusWithMapBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.gms.maps.MapView mapView, androidx.appcompat.widget.AppCompatTextView minutesText, android.widget.ProgressBar loadingIndicator, androidx.appcompat.widget.AppCompatTextView giveATipLabel, androidx.appcompat.widget.AppCompatButton callButton, androidx.appcompat.widget.AppCompatButton callConfirmButton, androidx.appcompat.widget.AppCompatButton callDismissButton, androidx.appcompat.widget.AppCompatButton cancelOrderButton, androidx.appcompat.widget.AppCompatButton confirmCancelButton, androidx.appcompat.widget.AppCompatButton abortCancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
        this.minutesText = minutesText;
        this.loadingIndicator = loadingIndicator;
        this.giveATipLabel = giveATipLabel;
        this.callButton = callButton;
        this.callConfirmButton = callConfirmButton;
        this.callDismissButton = callDismissButton;
        this.cancelOrderButton = cancelOrderButton;
        this.confirmCancelButton = confirmCancelButton;
        this.abortCancelButton = abortCancelButton;
    }

    /**
     * An implementation must store the value in mViewModel, because getViewModel reads only that
     * field.
     */
    public abstract void setViewModel(@Nullable com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel);

    @Nullable
    public com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOrderStatusWithMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderStatusWithMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the concrete binding, and the general result is cast to this type.
        return (FragmentOrderStatusWithMapBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fragment_order_status_with_map, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOrderStatusWithMapBinding bind(@NonNull View view) {
        // view must be the root of an inflated fragment_order_status_with_map.
        return (FragmentOrderStatusWithMapBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.fragment_order_status_with_map);
    }
}
