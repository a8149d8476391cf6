/*
 * Binds a single-choice option row that has a constraint-layout root, one label and one check
 * icon. The static table maps two view ids to slots 1 and 2, and mapBindings places the root at
 * slot 0. The private constructor casts the slots into the parent fields, tags the root and
 * requests a first pass. That pass, like every later one, only clears the dirty flag, because the
 * class keeps no variables and watches no fields.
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

public class CoOptionSingleSelectChildItemBindingImpl extends CoOptionSingleSelectChildItemBinding {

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

        iViewsWithIds.put(2131362122, 1);
        // Slot 2 is cast to ImageView as checkIcon and slot 1 to AppCompatTextView as labelText,
        // so these indices must stay paired with those casts.
        iViewsWithIds.put(2131362865, 2);

        sIncludes = iIncludes;
        sViewsWithIds = iViewsWithIds;
    }

    public CoOptionSingleSelectChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock because invalidateAll and executeBindings change the flag on
            // possibly different threads.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    private CoOptionSingleSelectChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (AppCompatTextView) bindings[1], (ImageView) bindings[2]);
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root tag after mapping has read it; setRootTag then stores this binding on
        // the root view.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because this binding declares no variables.
        return false;
    }
}
