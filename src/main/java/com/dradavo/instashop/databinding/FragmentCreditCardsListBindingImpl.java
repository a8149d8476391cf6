/*
 * Binds the credit cards list layout, whose root directly includes `layout_empty_order_history`. A
 * 5-slot array is filled by `mapBindings`: slot 0 is the root, slot 1 is the included binding, and
 * slots 2 to 4 come from `sViewsWithIds`. The child is observed as local field 0, so its changes
 * set bit 0x1. A full refresh sets bit 0x2, and `executeBindings` clears both and then runs the
 * child's pending bindings.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCreditCardsListBindingImpl extends FragmentCreditCardsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slot 0, the root, holds the include, and its binding is stored in slot 1. A size of 5
        // covers the root, the include and three mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_empty_order_history"},
            new int[] {1},
            new int[] {com.dradavo.instashop.R.layout.layout_empty_order_history});
        // These three keys fill slots 2, 3 and 4, which the constructor reads as the rootLayout,
        // list and add button respectively.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362312, 2);
        sViewsWithIds.put(2131362313, 3);
        sViewsWithIds.put(2131361903, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public FragmentCreditCardsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCreditCardsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 reserves local field 0 for `emptyOrderHistory`.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.dradavo.instashop.databinding.LayoutEmptyOrderHistoryBinding) bindings[1]
            );
        // Links the child binding so its changes are forwarded to `onFieldChange` and it is
        // rebound together with this binding.
        setContainedBinding(this.emptyOrderHistory);
        // `rootLayout2` is the root view from slot 0, which is separate from the inherited
        // `rootLayout` in slot 2.
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit, and bit 0x1 is reserved for child changes. The
                // child is also invalidated so it redraws its own views.
                mDirtyFlags = 0x2L;
        }
        emptyOrderHistory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (emptyOrderHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists, so other ids fall through to `false`.
                return onChangeEmptyOrderHistory((com.dradavo.instashop.databinding.LayoutEmptyOrderHistoryBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyOrderHistory(com.dradavo.instashop.databinding.LayoutEmptyOrderHistoryBinding EmptyOrderHistory, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // A change to the child sets bit 0x1, and returning `true` asks the base class
                    // to schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // After the flags are cleared, the child's pending bindings run here, because this binding
        // has no views of its own to update.
        ViewDataBinding.executeBindingsOn(emptyOrderHistory);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
