/*
 * Wires co_group_multi_select's six id'd views into the base class fields and tracks only whether
 * a rebind is pending. The constructor lets mapBindings walk the inflated tree into a seven-slot
 * array and hands slots 1 to 6 to the superclass. It then tags the root with this binding and
 * marks it dirty. The layout declares no variables or observables, so setVariable and
 * onFieldChange always return false and executeBindings only clears the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps the views of co_group_multi_select.xml by id; no bound data.
 */
public class CoGroupMultiSelectBindingImpl extends CoGroupMultiSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the array slot mapBindings fills for that id and must equal the index cast
        // in the private constructor; for example, chevron at 6 becomes the last ImageView
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.titleText, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.limitText, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.selectedItemsText, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.errorMessage, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.arrowDown, 5);
        sViewsWithIds.put(com.dradavo.instashop.R.id.chevron, 6);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public CoGroupMultiSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is six id'd views plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CoGroupMultiSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // setRootTag records this binding on the root so the view can later be mapped back to it.
        setRootTag(root);
        // Marks the binding pending and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this layout uses; the lock covers just the write, and
            // requestRebind runs after it is released.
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
        // Returning false tells the caller this layout has no variable with that id, so nothing is
        // stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change can request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
