/*
 * Builds the custom-options cart row binding from a nine-slot array that mapBindings fills: slot 0
 * is the ConstraintLayout root, and slots 1 to 8 come from the id table. The private constructor
 * casts each slot and passes them to the parent in its parameter order. No variables are bound, so
 * the single dirty flag, set by invalidateAll and cleared by executeBindings, is the only state.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemCartProductWithCustomOptionsBindingImpl extends ListItemCartProductWithCustomOptionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Seven keys match the plain cart row table. The first three keep slots 1 to 3, but the
        // others sit one slot lower here; for example, slot 6 there becomes 5. Slot numbers must
        // therefore not be copied between the two classes.
        sViewsWithIds.put(2131362970, 1);
        sViewsWithIds.put(2131362971, 2);
        sViewsWithIds.put(2131363000, 3);
        sViewsWithIds.put(2131362416, 4);
        sViewsWithIds.put(2131362979, 5);
        sViewsWithIds.put(2131363001, 6);
        sViewsWithIds.put(2131362959, 7);
        sViewsWithIds.put(2131363134, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemCartProductWithCustomOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemCartProductWithCustomOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (CardView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (View) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root tag before setRootTag keeps the stored binding from being wiped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 over the all-ones initial value and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int sourceId, Object localFieldObject, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
