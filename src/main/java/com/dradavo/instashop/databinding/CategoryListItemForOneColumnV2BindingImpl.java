/*
 * Concrete binding for category_list_item_for_one_column_v2. It finds the card, image and title
 * views by id, uses the root view itself as the layout argument, and marks itself dirty when
 * constructed. With no variables or observed fields, setVariable and onFieldChange always return
 * false, and executeBindings only resets mDirtyFlags. Its shape matches
 * CategoryListItemV2BindingImpl except for the base class.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps the views of category_list_item_for_one_column_v2.xml by id; no bound data.
 */
public class CategoryListItemForOneColumnV2BindingImpl extends CategoryListItemForOneColumnV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are mapped.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // cardView goes to slot 1, imageView to slot 3 and titleText to slot 4; slot 0 is the
        // root, so the array size passed to mapBindings is 5.
        sViewsWithIds.put(com.dradavo.instashop.R.id.cardView, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.imageView, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.titleText, 4);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public CategoryListItemForOneColumnV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array from the view tree by the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CategoryListItemForOneColumnV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order: bindings[1] as MaterialCardView, the
        // root bindings[0] as ConstraintLayout, bindings[3] as SimpleDraweeView and bindings[4] as
        // AppCompatTextView.
        super(bindingComponent, root, 0, (com.google.android.material.card.MaterialCardView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (com.facebook.drawee.view.SimpleDraweeView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // setRootTag records this binding on the root after the root's tag has been cleared.
        setRootTag(root);
        // Schedules the first pass.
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
            // The return happens inside the lock, so the flag is read while guarded.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No values are written to views; only the pending state is cleared.
            mDirtyFlags = 0;
        }
    }
}
