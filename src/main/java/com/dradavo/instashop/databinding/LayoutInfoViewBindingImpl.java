/*
 * Builds the info view binding by mapping the inflated root into four slots (root, icon, title,
 * action text) and casting them into the base fields. The layout has no includes, variables or
 * observed fields. dirtyFlags, locked on this, is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings, which pushes nothing to the views.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

public class LayoutInfoViewBindingImpl extends LayoutInfoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slots must match the constructor's casts: 1 is the icon, 2 the title, 3 the action text.
        viewIdMap.put(com.dradavo.instashop.R.id.info_icon_image, 1);
        viewIdMap.put(com.dradavo.instashop.R.id.info_title_text, 2);
        viewIdMap.put(com.dradavo.instashop.R.id.action_text, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps the binding pending until its first pass.
     */
    private long dirtyFlags = -1L;

    public LayoutInfoViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 4 slots: the root plus the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private LayoutInfoViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base takes action text first, so slot 3 leads, then 1 and 2; field count 0 means
        // nothing is observed.
        super(bindingComponent, root, 0,
                (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[2]);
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
            // Nonzero, so the binding stays pending until executeBindings sets it back to 0.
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
