/*
 * Links the text-input group's four id'd views to the base class and tracks whether a rebind is
 * pending. mapBindings fills a five-slot array, and the private constructor hands slots 1 to 4 up,
 * stores this binding on the root and calls invalidateAll, which sets the flag and schedules a
 * pass. executeBindings has no expressions to evaluate and only clears the flag. setVariable and
 * onFieldChange reject everything because the layout declares nothing to bind.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps the views of co_group_text_input.xml by id; no bound data.
 */
public class CoGroupTextInputBindingImpl extends CoGroupTextInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are positions in the array mapBindings returns; errorMessage at 2 must be
        // cast as the second text view below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.titleText, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.errorMessage, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.arrowDown, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.chevron, 4);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public CoGroupTextInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is four mapped views plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CoGroupTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing under the lock keeps the flag consistent with hasPendingBindings and
            // executeBindings on other threads.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Once zero, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
