/*
 * Binds a two-text row on a constraint-layout root. The static table maps a title view id to slot
 * 1 and a second id to slot 2, and mapBindings puts the root in slot 0. The private constructor
 * casts slot 2 into subtitleText and slot 1 into titleText, then tags the root and marks the
 * binding dirty. Without variables or observed fields, executeBindings only resets the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public class CoOptionTextsChildItemBindingImpl extends CoOptionTextsChildItemBinding {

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

        // Slot 1 becomes titleText and slot 2 becomes subtitleText, which is the reverse of the
        // parent's parameter order.
        iViewsWithIds.put(R.id.title, 1);
        iViewsWithIds.put(2131361989, 2);

        sIncludes = iIncludes;
        sViewsWithIds = iViewsWithIds;
    }

    public CoOptionTextsChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus two mapped ids.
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
            // Any non-zero value means work is pending; executeBindings sets it back to 0.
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

    private CoOptionTextsChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then stores this binding on the
        // root.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
