/*
 * Connects the discounts layout to its abstract binding. mapBindings resolves four id-listed views
 * plus the root into a five-slot array, and the private constructor casts those slots into the
 * superclass fields. One dirty bit records a pending rebind. With no variables or observed fields,
 * executeBindings just clears that bit.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentDiscountsBindingImpl extends FragmentDiscountsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 through 4. The superclass receives slot 4 as button, slot 3 as
        // contentLayout, slot 1 as recyclerView and slot 2 as placeholderView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362388, 1);
        sViewsWithIds.put(2131362573, 2);
        sViewsWithIds.put(2131362000, 3);
        sViewsWithIds.put(2131361899, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public FragmentDiscountsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 is the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDiscountsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Slot 0 is the ConstraintLayout root, kept privately and not exposed through the
        // superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces any earlier bits rather than OR-ing into them, so the
                // initial -1 is narrowed here.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind pass; no view values are set.
            dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
