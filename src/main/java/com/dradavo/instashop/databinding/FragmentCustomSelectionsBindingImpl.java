/*
 * Binds the custom selections layout without includes or variables. `mapBindings` fills a 14-slot
 * array: slot 0 is the root `ConstraintLayout`, kept privately as `rootLayout`, and slots 1 to 13
 * come from `sViewsWithIds`. The constructor casts those slots into the superclass fields. One
 * dirty bit is set by `invalidateAll` and cleared by `executeBindings`, and nothing else changes
 * on rebind.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCustomSelectionsBindingImpl extends FragmentCustomSelectionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // Thirteen keys fill slots 1 to 13. For example, the last entry maps to slot 13, which the
        // constructor casts to the `MaterialButton` passed as `saveButton`.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362967, 1);
        sViewsWithIds.put(2131362970, 2);
        sViewsWithIds.put(2131362971, 3);
        sViewsWithIds.put(2131363000, 4);
        sViewsWithIds.put(2131362979, 5);
        sViewsWithIds.put(2131363001, 6);
        sViewsWithIds.put(2131362959, 7);
        sViewsWithIds.put(2131363134, 8);
        sViewsWithIds.put(2131363020, 9);
        sViewsWithIds.put(2131362000, 10);
        sViewsWithIds.put(2131363384, 11);
        sViewsWithIds.put(2131363389, 12);
        sViewsWithIds.put(2131362323, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentCustomSelectionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 14 is the 13 mapped slots plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCustomSelectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing is observed. The slot order follows `sViewsWithIds`
        // rather than the parameter order, as with `contentLayout` reading slot 1 and `titleText`
        // reading slot 7.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        // This private `rootLayout` is the root view at slot 0, and it is the view whose tag is
        // reset before `setRootTag` runs.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used here, meaning a full refresh.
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
        // With no observed fields, nothing can trigger a rebind through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on binding data, so the rebind only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
