/*
 * Concrete binding for activity_main that owns a nested ToolbarBinding for the included toolbar
 * layout. Construction maps the tree with the include table and the id table, hands the toolbar to
 * setContainedBinding, tags the root and requests a first rebind. invalidateAll,
 * hasPendingBindings and executeBindings each forward to the toolbar after handling this binding's
 * own dirty flag. As a result, refreshing the activity also refreshes the included layout.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps the views of activity_main.xml by id; no bound data.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 0 (the root) holds one include tagged toolbar. Its binding, built from
        // R.layout.toolbar, goes into slot 1, which the constructor casts to ToolbarBinding.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{com.dradavo.instashop.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 follow the include, giving the array its length of 4 with the root at 0.
        sViewsWithIds.put(com.dradavo.instashop.R.id.fragment_container, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.cartButton, 3);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must equal the highest slot used, 3, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ToolbarBinding) bindings[1], (android.widget.FrameLayout) bindings[2], (android.widget.Button) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Links the toolbar binding to this one, so the toolbar's rebind requests go through this
        // binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs after setContainedBinding, so the toolbar is invalidated as part of this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Invalidates the toolbar too, so a full refresh reaches the included layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding is clean; the result then depends on the toolbar alone.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Runs the toolbar's pending bindings right after this binding's own, keeping the two in
        // step.
        executeBindingsOn(toolbar);
    }
}
