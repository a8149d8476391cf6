/*
 * Wires up a layout holding a MaterialButton inside a ConstraintLayout. The public constructor
 * finds both views in the inflated tree, passes them to the superclass and registers this binding
 * on the root view. No variables or observable fields are bound. The only state is mDirtyFlags:
 * invalidateAll() sets it, hasPendingBindings() reads it and executeBindings() clears it, each
 * under the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class PrescriptionButtonV2BindingImpl extends PrescriptionButtonV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array. The single entry puts the button at index
     * 1, which leaves index 0 for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(2131362022, 1);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    /**
     * Instantiates a new prescription button v2 binding impl.
     * @param bindingComponent the binding component
     * @param root the root
     */
    public PrescriptionButtonV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 must be larger than the highest slot in sViewsWithIds (1), otherwise
        // mapBindings has no room for the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PrescriptionButtonV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // The ConstraintLayout from slot 0 reaches the superclass and is read back as container.
        // Its tag is cleared once mapping is done, and setRootTag then stores this binding on
        // root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to any view, so a pass only marks the bindings as done.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the single bit is set, which hasPendingBindings() treats as pending until executeBindings() clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
