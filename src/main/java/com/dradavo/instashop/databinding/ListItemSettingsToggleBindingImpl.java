/*
 * Binds the settings toggle list row without binding any data. The public constructor maps the
 * inflated view tree into a seven-slot array through the static id table, and the private
 * constructor hands six of those views to the parent while keeping slot 0 as the root layout. The
 * only state is the dirty-flag word: invalidateAll sets it, requestRebind schedules a pass, and
 * executeBindings just clears it.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemSettingsToggleBindingImpl extends ListItemSettingsToggleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the array that mapBindings builds. Slot 0 holds
        // the root, so these slots run 1 to 6, which matches the size of 7 passed below.
        sViewsWithIds.put(2131362619, 1);
        sViewsWithIds.put(2131362623, 2);
        sViewsWithIds.put(2131362621, 3);
        sViewsWithIds.put(2131363237, 4);
        sViewsWithIds.put(2131362573, 5);
        sViewsWithIds.put(2131362614, 6);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ListItemSettingsToggleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListItemSettingsToggleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 5 goes first and
        // slot 4 is the switch.
        super(bindingComponent, root, 0, (View) bindings[5], (AppCompatTextView) bindings[6], (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2], (SwitchCompat) bindings[4]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
