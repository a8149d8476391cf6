/*
 * Typed view references for the invoice data screen: the submit button, the included header
 * binding and the RecyclerView of invoice rows. The concrete subclass fills all three final fields
 * in one constructor call.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Invoice form screen: header, one row per invoice field, and the submit button.
 */
public abstract class ActivityInvoiceDataBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnSubmit;
    @NonNull
    public final LayoutInvoiceHeaderBinding header;
    @NonNull
    public final RecyclerView rvInvoiceData;

    /**
     * Argument order differs from slot order: the subclass passes slot 3 first, then slots 1 and
     * 2.
     */
    protected ActivityInvoiceDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnSubmit,
            LayoutInvoiceHeaderBinding header,
            RecyclerView rvInvoiceData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.header = header;
        this.rvInvoiceData = rvInvoiceData;
    }
}
