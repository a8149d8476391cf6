/*
 * Builds the tabbed marketplace binding by mapping the root view once into three slots (root, tab
 * layout, view pager) and casting them into the base fields. The layout has no includes, variables
 * or observed fields, so dirtyFlags is the only state. invalidateAll sets it and requests a
 * rebind, hasPendingBindings reads it, and executeBindings just clears it.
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
import com.dradavo.instashop.R;

public class FragmentTabbedMarketplaceBindingImpl extends FragmentTabbedMarketplaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // There are no included layouts, so mapBindings works from the id map alone.
        includedLayouts = null;
        // Slot numbers here must match the casts in the private constructor: 1 is the TabLayout, 2
        // the ViewPager2.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tab_layout, 1);
        viewIdMap.put(R.id.view_pager, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 marks everything as pending before the first binding pass.
     */
    private long dirtyFlags = -1L;

    public FragmentTabbedMarketplaceBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private FragmentTabbedMarketplaceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0,
                (TabLayout) bindings[1], (ViewPager2) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then ties the root view to this binding.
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
        // Only clears the flags; with no expressions there is nothing to push to the views.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
