/*
 * Holds final references to the invoice header's outer layout, back-button area and heading text.
 * A subclass maps the inflated views and passes them to the constructor once, and the base
 * ViewDataBinding runs the rebind cycle.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Header bar of the invoice form: its background layout, back button area and heading.
 */
public abstract class LayoutInvoiceHeaderBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout relHeaderLayout;
    @NonNull
    public final RelativeLayout relImgBackLayout;
    @NonNull
    public final TextView tvHeading;

    /**
     * _localFieldCount tells the base class how many observed fields to track; the implementation
     * below passes 0 because it observes none.
     */
    protected LayoutInvoiceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout relHeaderLayout,
            RelativeLayout relImgBackLayout,
            TextView tvHeading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relHeaderLayout = relHeaderLayout;
        this.relImgBackLayout = relImgBackLayout;
        this.tvHeading = tvHeading;
    }
}
