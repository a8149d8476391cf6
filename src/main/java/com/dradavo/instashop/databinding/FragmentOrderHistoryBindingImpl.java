/*
 * Binds the order-history layout: a SwipeRefreshLayout in slot 0, and a FrameLayout in slot 1 that
 * contains an included empty-state layout, plus a list and a loading indicator; there are no data
 * variables. The public constructor maps five slots, and the private one casts them and registers
 * the included binding as a child. Invalidation, pending checks and execution are forwarded to
 * that child, while this binding keeps its own two-bit dirty flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

public class FragmentOrderHistoryBindingImpl extends FragmentOrderHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // bit 0: included empty-state layout changed, bit 1: full invalidation
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits in slot 1, the FrameLayout, not in the root, and its binding goes to
        // slot 2.
        sIncludes.setIncludes(
            1 , new String[] {"layout_empty_order_history"},
            new int[] {2},
            new int[]{ 2131558646});
        // The two ids fill slot 3 (the list) and slot 4 (the loading indicator).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362874, 3);
        sViewsWithIds.put(2131362678, 4);
    }

    @NonNull
    private final FrameLayout rootLayout;

    private FragmentOrderHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: index 0 observes the included empty-state binding.
        super(bindingComponent, root, 1
            , (AVLoadingIndicatorView) bindings[4]
            , (RecyclerView) bindings[3]
            , (LayoutEmptyOrderHistoryBinding) bindings[2]
            , (SwipeRefreshLayout) bindings[0]
            );
        // rootLayout here is the FrameLayout from slot 1; slot 0 holds the swipe container, which
        // is stored in the base class field.
        this.rootLayout = (FrameLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Makes the included binding route its rebind requests through this one.
        setContainedBinding(this.emptyOrderHistory);
        // Both mapped containers have their mapping tags cleared.
        this.swipeRefreshLayout.setTag(null);

        setRootTag(root);
        // Called last, because invalidateAll() touches emptyOrderHistory.
        invalidateAll();
    }

    public FragmentOrderHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 replaces any pending 0x1, since the full refresh covers it.
            mDirtyFlags = 0x2L;
        }
        this.emptyOrderHistory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child alone is enough to report true.
        if (this.emptyOrderHistory.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is watched; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyOrderHistory((LayoutEmptyOrderHistoryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyOrderHistory(LayoutEmptyOrderHistoryBinding emptyOrderHistory, int fieldId) {
        switch (fieldId) {
            // field id 0 reports a change of the whole included binding
            case 0:
                {
                    synchronized(this) {
                        // The OR keeps an earlier 0x2 from invalidateAll intact.
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock, and the child's pending bindings then run outside
            // it.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyOrderHistory);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
