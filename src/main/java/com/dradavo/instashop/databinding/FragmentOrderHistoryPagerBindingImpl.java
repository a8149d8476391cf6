/*
 * Binds the order-history pager layout, a ConstraintLayout root with a TabLayout, a ViewPager2 and
 * an included toolbar layout, and no data variables. The public constructor maps four slots, and
 * the private one casts them and registers the toolbar binding as a child. The dirty-flag methods
 * forward invalidation, pending checks and execution to that child while tracking their own two
 * bits.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class FragmentOrderHistoryPagerBindingImpl extends FragmentOrderHistoryPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // bit 0: included toolbar changed, bit 1: full invalidation
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 includes layout_toolbar_basic, whose binding lands in slot 1.
        sIncludes.setIncludes(
            0 , new String[] {"layout_toolbar_basic"},
            new int[] {1},
            new int[]{ 2131558651});
        // Slot 2 receives the tab layout and slot 3 the pager, per the casts below; with the root
        // that makes four slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362529, 2);
        sViewsWithIds.put(2131362528, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private FragmentOrderHistoryPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: index 0 is the toolbar binding that onFieldChange watches.
        super(bindingComponent, root, 1
            , (ViewPager2) bindings[3]
            , (TabLayout) bindings[2]
            , (LayoutToolbarBasicBinding) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's mapping tag.
        this.rootLayout.setTag(null);
        // Routes the toolbar's rebind requests through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Called last, because invalidateAll() calls toolbar.invalidateAll().
        invalidateAll();
    }

    public FragmentOrderHistoryPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set, not ORed: bit 1 means refresh everything and subsumes bit 0.
            mDirtyFlags = 0x2L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar alone still counts as pending, e.g. flags 0 here but toolbar bindings
        // not yet run still return true.
        if (this.toolbar.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the toolbar; any other id yields false and no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((LayoutToolbarBasicBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarBasicBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // field id 0 reports a change of the whole included binding
            case 0:
                {
                    synchronized(this) {
                        // The OR keeps a pending 0x2 from invalidateAll from being lost.
                        mDirtyFlags |= 0x1L;
                    }
                    // Returning true makes the base class schedule a rebind.
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are reset first, and the only real work is running the toolbar's pending
            // bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so every id is refused.
        return false;
    }
}
