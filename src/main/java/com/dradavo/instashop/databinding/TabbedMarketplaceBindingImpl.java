/*
 * Links the tabbed_marketplace binding to the binding of its included toolbar. The static tables
 * tell mapBindings to bind the include into slot 1 and to place the container id in slot 2. The
 * constructor casts both, registers the toolbar as a contained binding and tags the root.
 * mDirtyFlags uses bit 0x1 for a change reported by the include and bit 0x2 for invalidateAll, and
 * invalidation, pending checks and execution each also reach the toolbar binding.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Tabbed marketplace binding. It has no variables; it forwards all work to the included toolbar.
 */
public class TabbedMarketplaceBindingImpl extends TabbedMarketplaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: root 0, the toolbar include 1, the fragment container 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 means the include sits under the root view; its binding is stored in slot 1, and
        // it is inflated from layout_toolbar_with_search.
        sIncludes.setIncludes(0,
            new String[] {"layout_toolbar_with_search"},
            new int[] {1},
            new int[] {com.dradavo.instashop.R.layout.layout_toolbar_with_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.activity_root_container, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TabbedMarketplaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TabbedMarketplaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field id 0 is the instashopBar include.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.dradavo.instashop.databinding.LayoutToolbarWithSearchBinding) bindings[1]
            );
        // Makes this binding the toolbar's container, so a rebind requested by the toolbar is
        // routed through this one.
        setContainedBinding(this.instashopBar);
        // Slot 0 is the root, and the cast assumes the layout's root is a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2, then invalidates the toolbar too, so one
                // call marks both bindings dirty.
                mDirtyFlags = 0x2L;
        }
        instashopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here even when this binding's own flags
        // are zero.
        if (instashopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInstashopBar((com.dradavo.instashop.databinding.LayoutToolbarWithSearchBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeInstashopBar(com.dradavo.instashop.databinding.LayoutToolbarWithSearchBinding InstashopBar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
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
        // Flags are cleared before the toolbar runs its pending bindings; this binding applies
        // nothing to views itself.
        ViewDataBinding.executeBindingsOn(instashopBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
