/*
 * Binds the dashboard layout, whose root includes `layout_toolbar_with_search`. `mapBindings`
 * fills a 3-slot array: slot 0 is the root, slot 1 is the included toolbar binding and slot 2 is a
 * `FrameLayout`. The toolbar is a child binding observed as local field 0, so its changes set bit
 * 0x1, while a full refresh sets bit 0x2. `executeBindings` clears the flags and then runs the
 * toolbar's pending bindings.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // The root in slot 0 holds the include, which lands in slot 1. With one mapped view in
        // slot 2, the array size is 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_with_search"},
            new int[] {1},
            new int[] {com.dradavo.instashop.R.layout.layout_toolbar_with_search});
        // The single key maps to slot 2, which becomes the `FrameLayout` argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362328, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 reserves local field 0 for `toolbarWithSearch`.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.dradavo.instashop.databinding.LayoutToolbarWithSearchBinding) bindings[1]
            );
        // Registers the toolbar as a child so its changes reach `onFieldChange` and it is rebound
        // with this binding.
        setContainedBinding(this.toolbarWithSearch);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh, and bit 0x1 is reserved for toolbar changes. The
                // toolbar is invalidated as well.
                mDirtyFlags = 0x2L;
        }
        toolbarWithSearch.invalidateAll();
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
        if (toolbarWithSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field, so any other id returns `false`.
                return onChangeToolbarWithSearch((com.dradavo.instashop.databinding.LayoutToolbarWithSearchBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarWithSearch(com.dradavo.instashop.databinding.LayoutToolbarWithSearchBinding ToolbarWithSearch, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // A change to the toolbar marks bit 0x1, and returning `true` asks for a
                    // rebind.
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
        // This binding has no views of its own to update, so rebinding means running the toolbar's
        // pending bindings once the flags are cleared.
        ViewDataBinding.executeBindingsOn(toolbarWithSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
