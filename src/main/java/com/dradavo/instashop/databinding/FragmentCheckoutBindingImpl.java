/*
 * Binds the checkout layout, which has no included layouts and no variables. `mapBindings` fills
 * an 8-slot array from `sViewsWithIds`, and the constructor casts each slot into the superclass
 * fields. Slot 0, the root, is the `InterceptTouchFrameLayout`. Dirty tracking uses a single bit
 * that `invalidateAll` sets and `executeBindings` clears.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCheckoutBindingImpl extends FragmentCheckoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Null because this layout has no `<include>` elements, so only `sViewsWithIds` guides the
        // mapping.
        sIncludes = null;
        // The seven entries fill slots 1 to 7, and slot 0 is the root. That accounts for the array
        // size of 8 passed to `mapBindings`.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362121, 1);
        sViewsWithIds.put(2131362573, 2);
        sViewsWithIds.put(2131362000, 3);
        sViewsWithIds.put(2131363384, 4);
        sViewsWithIds.put(2131362535, 5);
        sViewsWithIds.put(2131363389, 6);
        sViewsWithIds.put(2131362282, 7);
    }

    public FragmentCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing is observed, which is why `onFieldChange` always
        // returns `false`.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.dradavo.instashop.cart.customUI.InterceptTouchFrameLayout) bindings[0]
            );
        // Slot 0 is the root view itself. Its tag is cleared here, and `setRootTag` then attaches
        // this binding to `root`.
        this.touchInterceptLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no child binding, bit 0x1 is the only flag in use.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no variables or children, a rebind only resets the flags, and no view is changed.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No variables exist, so any id is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
