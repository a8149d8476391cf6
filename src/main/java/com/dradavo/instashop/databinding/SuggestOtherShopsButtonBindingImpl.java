/*
 * Builds the concrete binding for a layout that holds a text label and a Button under a
 * LinearLayout root. The public constructor maps the views into a 3-slot array and hands the label
 * and button to the superclass. It then keeps the root in a private field, tags root with this
 * binding and schedules a first pass. Rebinding only sets and clears mDirtyFlags under the
 * instance lock, because nothing is bound to data.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The Class SuggestOtherShopsButtonBindingImpl.
 */
public class SuggestOtherShopsButtonBindingImpl extends SuggestOtherShopsButtonBinding {

    @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Two ids map to slots 1 and 2, and slot 0 is the root, which gives the count 3 passed to
     * mapBindings.
     */
    @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
           sViewsWithIds.put(2131363226, 1);
           sViewsWithIds.put(2131362016, 2);
       }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;
    
   @NonNull
   private final LinearLayout rootLayout;


    /**
     * Instantiates a new Suggest other shops button binding impl.
     * @param bindingComponent the binding component
     * @param root the root
     */
    public SuggestOtherShopsButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }
    private SuggestOtherShopsButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the superclass takes actionButton before labelText. The casts
        // rely on this order.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (AppCompatTextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the views and the root tag are in place before the first pass is
        // scheduled.
        invalidateAll();
    }




    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no views to update, so the pass just clears the flags.
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // Scheduling happens outside the lock, after the flag is set.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // No observable fields are registered, so the answer is always false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }
}
