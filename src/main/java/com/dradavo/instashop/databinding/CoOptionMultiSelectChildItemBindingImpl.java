/*
 * Binds a constraint-layout row that holds one text view and one image view. The static table
 * sends two view ids to slots 1 and 2 of the array that mapBindings fills, and the root goes in
 * slot 0. The public constructor maps the views, and the private one casts each slot into the
 * parent's fields and then marks everything dirty. The class has no variables and watches no
 * fields, so a rebind only clears the dirty flag and the views must be filled from outside.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CoOptionMultiSelectChildItemBindingImpl extends CoOptionMultiSelectChildItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRootView;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    static {
        IncludedLayouts iIncludes = null;
        SparseIntArray iViewsWithIds = new SparseIntArray();

        // Each slot index has to match the casts in the private constructor: slot 1 becomes the
        // text view and slot 2 the image view.
        iViewsWithIds.put(2131362122, 1);
        iViewsWithIds.put(2131362865, 2);

        sIncludes = iIncludes;
        sViewsWithIds = iViewsWithIds;
    }

    public CoOptionMultiSelectChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 3 because the root takes index 0 and the two mapped ids take 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a rebind as pending; requestRebind then schedules
            // executeBindings, which resets the flag to 0.
            mDirtyFlags = 1;
        }
        requestRebind();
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

    private CoOptionMultiSelectChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (AppCompatTextView) bindings[1], (ImageView) bindings[2]);
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has used it, and setRootTag then ties the root view
        // to this binding.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
