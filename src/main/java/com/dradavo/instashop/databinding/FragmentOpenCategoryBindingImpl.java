/*
 * Concrete binding for the open-category layout, a ConstraintLayout root and six id-mapped views,
 * with no variables, observables or includes. The public constructor maps seven slots, and the
 * private one casts slots 1 to 6 into the base fields and keeps slot 0 as the root. The dirty flag
 * merely records that a bind pass is pending.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentOpenCategoryBindingImpl extends FragmentOpenCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots traced through the casts: 1 frame layout, 2 progress bar, 3 tab layout, 4 list, 5
        // loading indicator, 6 empty text; with the root in slot 0 that makes the 7 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362986, 1);
        sViewsWithIds.put(2131362985, 2);
        sViewsWithIds.put(2131363239, 3);
        sViewsWithIds.put(2131363019, 4);
        sViewsWithIds.put(2131362676, 5);
        sViewsWithIds.put(2131362729, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private FragmentOpenCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed.
        super(bindingComponent, root, 0
            , (AVLoadingIndicatorView) bindings[5]
            , (TextView) bindings[6]
            , (ProgressBar) bindings[2]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[4]
            , (TabLayout) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag left on the root from layout mapping.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public FragmentOpenCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, since 0x1 is the only bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, clearing the flag is the whole bind pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
