/*
 * Concrete binding for the missing-product row. mapBindings fills an 11-slot array from the root;
 * the private constructor casts slots 1 to 10 into the parent's fields in declaration order and
 * keeps slot 0 as the root ConstraintLayout. Nothing is observed, so the only state is
 * mDirtyFlags: invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, all under the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dradavo.instashop.R;

/**
 * Binding of list_item_missing_product.xml: the root and 10 views found by id, nothing observed.
 */
public class ListItemMissingProductBindingImpl extends ListItemMissingProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot, 1 to 10. The size 11 below counts these ten plus the root
        // in slot 0. Adding a view means a new slot, a larger size and a new constructor argument
        // in the same position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.productImage, 1);
        sViewsWithIds.put(R.id.titleLabel, 2);
        sViewsWithIds.put(R.id.brandLabel, 3);
        sViewsWithIds.put(R.id.colorLabel, 4);
        sViewsWithIds.put(R.id.sizeLabel, 5);
        sViewsWithIds.put(R.id.priceLabel, 6);
        sViewsWithIds.put(R.id.quantityLabel, 7);
        sViewsWithIds.put(R.id.statusLabel, 8);
        sViewsWithIds.put(R.id.favoriteButton, 9);
        sViewsWithIds.put(R.id.removeButton, 10);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * -1 sets every bit, so the binding reads as pending until invalidateAll sets 1 and
     * executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;

    public ListItemMissingProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ListItemMissingProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, and the ten casts must line up with the slot numbers in the
        // static block. A wrong type in a slot would throw ClassCastException at construction.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatImageButton) bindings[9]
            , (AppCompatImageButton) bindings[10]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings consumed from the root layout, before setRootTag
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns the comparison while still holding the lock. The result is the same as the
            // if-form used by the other row bindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
