/*
 * Builds the user documents binding by mapping the inflated root into three slots: root at 0,
 * documents list at 1, action button at 2. The layout has no includes, variables or observed
 * fields. dirtyFlags, locked on this, is the only state: invalidateAll sets it and requests a
 * rebind, hasPendingBindings tests it for nonzero, and executeBindings clears it.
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

import com.google.android.material.button.MaterialButton;
import com.dradavo.instashop.R;

public class FragmentUserDocumentsBindingImpl extends FragmentUserDocumentsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // documents_list takes slot 1 and action_button slot 2; the constructor passes them to the
        // base in the opposite order, button first.
        viewIdMap.put(R.id.documents_list, 1);
        viewIdMap.put(R.id.action_button, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts fully set so the binding reports pending work until the first pass.
     */
    private long dirtyFlags = -1L;

    public FragmentUserDocumentsBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 3 slots: the root plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private FragmentUserDocumentsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base expects the button first, so slot 2 comes before slot 1 here; the field count 0
        // means no observed fields.
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[2], (RecyclerView) bindings[1]);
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
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it to
            // 0.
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
