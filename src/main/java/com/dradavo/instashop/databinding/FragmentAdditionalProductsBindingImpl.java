/*
 * Creates the additional-products binding from an inflated view tree. mapBindings fills an
 * eleven-slot array: slot 0 is the root ConstraintLayout, kept in mboundView0, and slots 1 to 10
 * are the views listed in sViewsWithIds, cast in that order into the superclass. There are no
 * variables, so setVariable rejects every id. The only mutable state is mDirtyFlags, which
 * invalidateAll sets and executeBindings clears under the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Implementation with no variables. Slot 0 is the root, slots 1 to 10 the views with ids.
 */
public class FragmentAdditionalProductsBindingImpl extends FragmentAdditionalProductsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The key is the view id and the value is the array slot; for example, productsRecycler
        // goes to slot 6, which the constructor casts to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.checkoutButton, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.contentLayout, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.discountText, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.priceText, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.primaryButton, 5);
        sViewsWithIds.put(com.dradavo.instashop.R.id.productsRecycler, 6);
        sViewsWithIds.put(com.dradavo.instashop.R.id.quantityText, 7);
        sViewsWithIds.put(com.dradavo.instashop.R.id.subtitleText, 8);
        sViewsWithIds.put(com.dradavo.instashop.R.id.titleText, 9);
        sViewsWithIds.put(com.dradavo.instashop.R.id.totalText, 10);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * A non-zero value means a rebind is pending, and the starting value of -1 keeps it pending
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentAdditionalProductsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentAdditionalProductsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Slot 0 holds the root and is cast to ConstraintLayout, so the layout's root view must be
        // one.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this, so hasPendingBindings and executeBindings running on other threads see
        // a consistent value.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that this layout does not know the variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
