/*
 * Concrete binding for the no-internet layout, a RelativeLayout root plus four id-mapped views,
 * with no variables, observables or includes. The public constructor maps five slots and the
 * private one casts them. Invalidation just sets one dirty bit and schedules a rebind, and
 * executeBindings only clears that bit because there are no expressions.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentNoInternetBindingImpl extends FragmentNoInternetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The initial -1 makes hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each id picks its array slot: 1 and 2 become firstText and secondText, 3 becomes
        // thirdText and 4 the retry button, per the casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362649, 1);
        sViewsWithIds.put(2131362688, 2);
        sViewsWithIds.put(2131363220, 3);
        sViewsWithIds.put(2131363035, 4);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    private FragmentNoInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (Button) bindings[4]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root, kept privately because the base class has no field for it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty bit and requests the first bind pass.
        invalidateAll();
    }

    public FragmentNoInternetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
