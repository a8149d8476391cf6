/*
 * Data binding for the toolbar layout with no variables. The static table gives each of five views
 * with an id a slot in the array that mapBindings fills, and the private constructor hands slots 1
 * to 5 to the base class as typed views. The dirty flag starts non-zero. invalidateAll sets it to
 * 1 and asks for a rebind, and executeBindings clears it while binding nothing.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps the views of toolbar.xml by id; no bound data.
 */
public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, so ids start at 1. The private constructor casts by these numbers:
        // toolbarTitle at 2 becomes the AppCompatTextView in bindings[2]. The table and the casts
        // must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.toolbarBackground, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.toolbarTitle, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.leftActionButton, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.rightActionButton, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.closeButton, 5);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is reported as not set.
        return false;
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
}
