/*
 * Builds the cart product row binding. mapBindings walks the row and fills a ten-slot array, with
 * the ConstraintLayout root at slot 0 and nine views placed by the id table at slots 1 to 9. The
 * constructor casts those slots to the parent's view types and passes them on. No variables or
 * observed fields exist, so the lone dirty flag only records whether a rebind is pending:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemCartProductBindingImpl extends ListItemCartProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values are array slots, not the order of views in the parent constructor; for example,
        // slot 5 is passed as the first button and slot 4 as the second.
        sViewsWithIds.put(2131362970, 1);
        sViewsWithIds.put(2131362971, 2);
        sViewsWithIds.put(2131363000, 3);
        sViewsWithIds.put(2131362572, 4);
        sViewsWithIds.put(2131362339, 5);
        sViewsWithIds.put(2131362979, 6);
        sViewsWithIds.put(2131363001, 7);
        sViewsWithIds.put(2131362959, 8);
        sViewsWithIds.put(2131363134, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemCartProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots give one for the root plus nine from the id table, so the highest slot, 9,
        // still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListItemCartProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[4]
            , (TextView) bindings[8]
            , (CardView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (View) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Must run before setRootTag, which writes this binding as the root's tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
