/*
 * Builds the cart header binding by mapping the inflated root into three slots (root, secondary
 * text, primary text) and casting them into the base fields. The layout has no includes, variables
 * or observed fields, so dirtyFlags is the only state: invalidateAll sets it, hasPendingBindings
 * reads it, and executeBindings clears it.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public class LayoutCartHeaderBindingImpl extends LayoutCartHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // secondary_text takes slot 1 and primary_text slot 2, the reverse of the base's parameter
        // order.
        viewIdMap.put(R.id.secondary_text, 1);
        viewIdMap.put(R.id.primary_text, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps the binding pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public LayoutCartHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private LayoutCartHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 2 goes first because the base takes primaryText before secondaryText; field count 0
        // means nothing is observed.
        super(bindingComponent, root, 0,
                (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings reports true until the next pass clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
