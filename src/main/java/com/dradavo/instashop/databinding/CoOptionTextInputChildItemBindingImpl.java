/*
 * Wires a free-text option row whose root is a constraint layout. The static table maps three view
 * ids to slots 1, 2 and 3. mapBindings fills a four-slot array with the root at slot 0, and the
 * private constructor casts each slot into the parent's fields before it marks the binding dirty.
 * The class has no variables and no observed fields, so a rebind only resets the dirty flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public class CoOptionTextInputChildItemBindingImpl extends CoOptionTextInputChildItemBinding {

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

        // Slot 1 ends up as the TextInputLayout, slot 2 as the edit field and slot 3 as the helper
        // TextView; changing an index here means changing the matching cast.
        iViewsWithIds.put(2131363282, 1);
        iViewsWithIds.put(2131362587, 2);
        iViewsWithIds.put(2131362462, 3);

        sIncludes = iIncludes;
        sViewsWithIds = iViewsWithIds;
    }

    public CoOptionTextInputChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at index 0 plus three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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
            // Marks a rebind as pending before requestRebind schedules executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private CoOptionTextInputChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (TextView) bindings[3], (AppCompatEditText) bindings[2], (TextInputLayout) bindings[1]);
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root tag, and setRootTag then attaches this binding to the root view.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
