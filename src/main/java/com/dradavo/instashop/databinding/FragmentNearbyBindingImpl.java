/*
 * Binds the nearby-screen layout, a ConstraintLayout root holding a MapView, a RecyclerView and an
 * included toolbar layout, with no data variables. The public constructor maps the inflated view
 * tree into a four-slot array. The private constructor casts those slots into fields and registers
 * the toolbar as a child binding. The dirty-flag methods then forward invalidation, pending checks
 * and execution to that child.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.maps.MapView;

public class FragmentNearbyBindingImpl extends FragmentNearbyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // bit 0: included toolbar changed, bit 1: full invalidation
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 contains one include, layout_toolbar_basic, whose binding lands in
        // slot 1; the last array holds the layout id handed to the library for it.
        sIncludes.setIncludes(
            0 , new String[] {"layout_toolbar_basic"},
            new int[] {1},
            new int[]{ 2131558651});
        // Views found by these ids fill slot 2 (the map) and slot 3 (the list), matching the casts
        // in the private constructor; with the root and the toolbar that makes four slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362694, 2);
        sViewsWithIds.put(2131363020, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private FragmentNearbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed slot, index 0, reserved for the included
        // toolbar binding that onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (MapView) bindings[2]
            , (RecyclerView) bindings[3]
            , (LayoutToolbarBasicBinding) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the view tag left on the root from layout mapping.
        this.rootLayout.setTag(null);
        // Makes the toolbar route its rebind requests through this binding.
        setContainedBinding(this.toolbarBinding);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs last, after every field, including toolbar, has been assigned, because invalidateAll() calls
        // toolbar.invalidateAll().
        invalidateAll();
    }

    public FragmentNearbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 1 alone marks a full refresh and discards any pending
            // bit 0.
            mDirtyFlags = 0x2L;
        }
        // Propagates the invalidation so the toolbar also rebinds on the next pass.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar alone is enough, e.g. flags 0 here but a toolbar change not
        // yet executed still returns true.
        if (this.toolbarBinding.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id returns false, which means no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolbar((LayoutToolbarBasicBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(LayoutToolbarBasicBinding LayoutToolbar, int fieldId) {
        switch (fieldId) {
            // field id 0 reports a change of the whole included binding
            case 0:
                {
                    synchronized(this) {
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
            // Flags are reset under the lock before the child runs.
            mDirtyFlags = 0;
        }
        // There are no expressions of its own to evaluate, so the toolbar's pending bindings are
        // the only work.
        executeBindingsOn(toolbarBinding);
    }

    /**
     * The layout declares no variables, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
