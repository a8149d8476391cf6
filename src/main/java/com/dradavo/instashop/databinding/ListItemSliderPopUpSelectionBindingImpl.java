/*
 * Concrete binding for the slider pop-up selection row. mapBindings collects the root and five
 * id-tagged views into a six-slot array. The private constructor hands slots 2, 1, 4, 3 and 5 to
 * the parent as the icon, item layout, title, subtitle and check icon. With no variables or
 * observed fields, executeBindings only resets the dirty flag that invalidateAll raised and
 * requestRebind scheduled.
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

public class ListItemSliderPopUpSelectionBindingImpl extends ListItemSliderPopUpSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slot numbers 1 to 5 in the bindings array. mapBindings fills slot 0 with the
        // root.
        sViewsWithIds.put(2131362619, 1);
        sViewsWithIds.put(2131362618, 2);
        sViewsWithIds.put(2131362623, 3);
        sViewsWithIds.put(2131362621, 4);
        sViewsWithIds.put(2131363125, 5);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public ListItemSliderPopUpSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemSliderPopUpSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is passed as the title and slot 3 as the subtitle. The parent's fields follow
        // whatever order these arguments give.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[5]);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
