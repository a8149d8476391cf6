/*
 * Maps fragment_shop_search into a ten-slot array and hands the views and the included toolbar
 * binding to the base class. The toolbar binding is then registered as a contained binding, and
 * this binding forwards invalidation, the pending check and execution to it. No data of its own is
 * bound, so each pass only clears the flag and runs the toolbar's bindings.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Maps the views of fragment_shop_search.xml by id; no bound data.
 */
public class FragmentShopSearchBindingImpl extends FragmentShopSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array holds 10 slots: root 0, views 1 to 7, the toolbar include at 8 and the barrier
        // at 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include sits under the root (index 0) at slot 8 and is built from
        // layout_toolbar_search, so slot 8 holds its binding rather than a view.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_search"}, new int[]{8}, new int[]{com.dradavo.instashop.R.layout.layout_toolbar_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.firstTextView, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.imageView, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.linearLayout, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.secondTextView, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.thirdTextView, 5);
        sViewsWithIds.put(com.dradavo.instashop.R.id.progressBar, 6);
        sViewsWithIds.put(com.dradavo.instashop.R.id.recyclerView, 7);
        // Slot 8 has no entry here because the include fills it.
        sViewsWithIds.put(com.dradavo.instashop.R.id.barrier, 9);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public FragmentShopSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentShopSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root ConstraintLayout, is also passed as a view field; local field count 1
        // gives the included binding an observable slot.
        super(bindingComponent, root, 1, (TextView) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (ProgressBar) bindings[6], (androidx.recyclerview.widget.RecyclerView) bindings[7], (LayoutToolbarSearchBinding) bindings[8], (Barrier) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // A rebind the toolbar requests is routed through this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit; only onFieldChange sets 0x1.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the include too, so the next pass redraws it as well.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this flag or the included toolbar has work.
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included layout; a BR._all change from it marks this binding dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings in the same pass.
        executeBindingsOn(toolbarLayout);
    }
}
