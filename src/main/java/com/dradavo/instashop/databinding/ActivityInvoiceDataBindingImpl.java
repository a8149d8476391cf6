/*
 * Binds the invoice data layout. mapBindings fills four slots: the root LinearLayout, the header's
 * binding, the RecyclerView and the submit button. The private constructor casts them into fields.
 * Two dirty bits are kept: value 2 for a full invalidate and value 1 for a change reported by the
 * header. executeBindings clears both before running the header's own pass.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the invoice form. It owns one included layout, header (slot 1, inside the root), and
 * forwards invalidation, pending checks and execution to it.
 */
public class ActivityInvoiceDataBindingImpl extends ActivityInvoiceDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four entries, one per slot. Slot 0, the root, contains the include, whose binding lands
        // in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_invoice_header"},
            new int[] {1},
            new int[] {com.dradavo.instashop.R.layout.layout_invoice_header});
        // Ids map to slots 2 and 3, after the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.rvInvoiceData, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.btnSubmit, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, so every bit is set. For example, invalidateAll gives 2 (binary 10), a header
     * change before the rebind ORs in 1 to give 3, and executeBindings returns the flag to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityInvoiceDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityInvoiceDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the included header binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.dradavo.instashop.databinding.LayoutInvoiceHeaderBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        setContainedBinding(this.header);
        // Slot 0 is the root LinearLayout, held in a field so that its binding tag can be cleared
        // here.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        // The header is invalidated before the outer rebind is requested, so one pass refreshes
        // both.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when the outer flag is clear, pending work in the header makes the whole binding
        // report pending.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included header; a BR._all change from it marks this binding dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                // OR keeps an earlier invalidate bit (2) alongside this one. Returning true tells
                // the library that the change matters, and the library then requests a rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // The header's bindings run after the outer flag is cleared, within the same pass.
        ViewDataBinding.executeBindingsOn(header);
    }
}
