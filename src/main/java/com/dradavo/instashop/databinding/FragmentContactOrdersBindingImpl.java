/*
 * Binds the contact orders layout without includes or variables. A 6-slot array is filled by
 * `mapBindings` and unpacked into the superclass's five views plus the root `ConstraintLayout` in
 * `mboundView0`. A single dirty bit, set by `invalidateAll` and cleared by `executeBindings`, is
 * the only binding state.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentContactOrdersBindingImpl extends FragmentContactOrdersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // Five keys map to slots 1 to 5, and slot 0 is the root, giving the 6-slot array used
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362153, 1);
        sViewsWithIds.put(2131363327, 2);
        sViewsWithIds.put(2131363020, 3);
        sViewsWithIds.put(2131362486, 4);
        sViewsWithIds.put(2131362300, 5);
    }

    public FragmentContactOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentContactOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order. For example, `firstButton` reads slot 1
        // but `secondButton` reads slot 5, so the slot numbers must stay in step with
        // `sViewsWithIds`.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // This assignment comes before the declaration further down, which is legal because it is
        // an instance field. It is still assigned in the constructor, as its `final` modifier
        // requires.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, meaning a full refresh.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No field is observed (count 0), so changes are never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind, because no view depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
