/*
 * Binds the invoice header by mapping its inflated views into a three-slot array and casting those
 * slots into the parent's fields. A single long dirty flag, read and written under the object's
 * lock, is the only state. invalidateAll sets the flag and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Implementation with no variables. Slot 0 is the root (relHeaderLayout), slots 1 and 2 the views
 * with ids.
 */
public class LayoutInvoiceHeaderBindingImpl extends LayoutInvoiceHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each key is a view id and each value is that view's index in the array that mapBindings
        // fills; these indexes must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.relImgBackLayout, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.tvHeading, 2);
    }

    /**
     * Starting at -1 sets every bit, so a rebind counts as pending from the moment the object
     * exists.
     */
    private long mDirtyFlags = -1L;

    public LayoutInvoiceHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: one slot for each view the parent class keeps, slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutInvoiceHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the root's tag once the views are mapped; setRootTag then stores this binding on
        // the root so it can be looked up from the view.
        this.relHeaderLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind, because there is no data to push into the
            // views.
            mDirtyFlags = 0L;
        }
    }
}
