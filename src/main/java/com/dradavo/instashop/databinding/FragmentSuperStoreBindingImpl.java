/*
 * Builds the super store binding from an inflated root. mapBindings walks the root once, putting
 * the root in slot 0, the included toolbar binding in slot 1 and the id-mapped views in slots 2
 * and 3, and the constructor casts those slots into the base fields. dirtyFlags, guarded by
 * synchronizing on this, records pending work. invalidateAll sets it and forwards to the toolbar,
 * onFieldChange marks it when the toolbar reports a change, and executeBindings clears it and runs
 * the toolbar's bindings. The layout declares no variables, so setVariable accepts none.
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

import com.dradavo.instashop.BR;
import com.dradavo.instashop.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentSuperStoreBindingImpl extends FragmentSuperStoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Four slots in total; the include list attached to slot 0 (the root) places the toolbar
        // layout's binding at slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        String[] includeLayoutNames = new String[] {"layout_toolbar_with_search"};
        int[] includeIndexes = new int[] {1};
        includedLayouts.setIncludes(0, includeLayoutNames, includeIndexes, new int[] {
                R.layout.layout_toolbar_with_search });
        // View ids map to binding slots, and these numbers must match the casts in the private
        // constructor: store_list at 3 becomes the RecyclerView, loading_indicator at 2 the
        // indicator.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.loading_indicator, 2);
        viewIdMap.put(R.id.store_list, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public FragmentSuperStoreBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The binding array has 4 entries; any fewer and the read of bindings[3] in the private
        // constructor would fail.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private FragmentSuperStoreBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 makes the toolbar binding observable as local field 0, which is
        // the id onFieldChange switches on.
        super(bindingComponent, root, 1,
                (AVLoadingIndicatorView) bindings[2], (RecyclerView) bindings[3],
                (LayoutToolbarWithSearchBinding) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the toolbar binding to this one as its container before the first invalidateAll
        // reaches it.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included toolbar also counts; this check runs outside the lock.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 is nonzero, so hasPendingBindings reports true until the next
            // executeBindings.
            dirtyFlags = 4;
        }
        // The toolbar is reset too, so both bindings rebind on the same pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the toolbar binding, per the field count of 1 passed in the
            // constructor.
            case 0:
                return onChangeToolbarBinding((LayoutToolbarWithSearchBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarBinding(LayoutToolbarWithSearchBinding Toolbarbinding, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other field id
        // returns false and leaves the flags as they were.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // This binding has no expressions of its own to apply, so only the toolbar's pending
        // bindings run.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
