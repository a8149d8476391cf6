/*
 * Concrete binding for the super store address row. mapBindings builds a six-slot array from the
 * root and five id-tagged views, and the private constructor passes them to the parent by
 * position, with slot 0, the root, as addressLayout. No data is bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear the dirty flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemSuperStoreAddressBindingImpl extends ListItemSuperStoreAddressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362107, 1);
        sViewsWithIds.put(2131362923, 2);
        sViewsWithIds.put(2131361909, 3);
        sViewsWithIds.put(2131361912, 4);
        sViewsWithIds.put(2131361953, 5);
    }

    private long mDirtyFlags = -1L;

    public ListItemSuperStoreAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemSuperStoreAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No separate root field exists here: the root goes to the parent as addressLayout, and
        // the parent assigns it before the next line reads it.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[5], (ConstraintLayout) bindings[1], (AppCompatImageView) bindings[2]);
        // Clears the plain tag on the root. setRootTag then stores this binding on the root view.
        this.addressLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because the row declares no variables, which tells callers
        // the variable was not taken.
        return false;
    }
}
