/*
 * Binds a layout whose root view is itself the RecyclerView. mapBindings fills a one-slot array,
 * the private constructor hands slot 0 to the superclass, and a single dirty bit tracks whether a
 * rebind is pending. No variables or observed fields exist, so executeBindings only clears that
 * bit.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentDeliveryDetailsListBindingImpl extends FragmentDeliveryDetailsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed because the sole view is the root, which sits in slot 0.
        sViewsWithIds = null;
    }
    private long dirtyFlags = -1L;

    public FragmentDeliveryDetailsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 1 holds slot 0 and nothing more.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentDeliveryDetailsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Slot 0 is the root view here, so clearing its tag and then calling setRootTag both act
        // on the same view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
