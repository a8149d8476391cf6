/*
 * Ties the horizontal product item layout to its binding by slot. The static table numbers six
 * text views and one image view 1 to 7, mapBindings gathers them with the root at slot 0 into an
 * 8-slot array, and the constructor casts each slot to the parent's parameter types. There is no
 * bound data: invalidateAll sets the dirty flag, hasPendingBindings reads it, and executeBindings
 * clears it without touching any view.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Maps the views of list_item_product_horizontal.xml by id; no bound data.
 */
public class ListItemProductHorizontalBindingImpl extends ListItemProductHorizontalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.textView, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.textView2, 2);
        // Slot 3 is the image view and is cast to ImageView in the constructor, while the other
        // slots are cast to TextView. Renumbering these ids means changing the casts too.
        sViewsWithIds.put(com.dradavo.instashop.R.id.imageView, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.textView3, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.textView4, 5);
        sViewsWithIds.put(com.dradavo.instashop.R.id.textView5, 6);
        sViewsWithIds.put(com.dradavo.instashop.R.id.textView6, 7);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public ListItemProductHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the seven id slots plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListItemProductHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Calling invalidateAll at the end of construction marks the new binding dirty and
        // schedules its first rebind through requestRebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
    }
}
