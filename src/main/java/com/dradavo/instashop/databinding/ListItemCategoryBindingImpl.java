/*
 * Binds a Category to the row's title and subtitle text through two adapter functions in
 * BindingAdaptersKt. setCategory, or setVariable with the category id, stores the value and sets
 * bit 0 of a dirty mask, while invalidateAll sets bit 1; each of these requests a rebind.
 * executeBindings takes and clears the mask under the lock, then runs both adapters whenever
 * either bit is set.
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

import com.dradavo.instashop.models.pojo_models.Category;
import com.dradavo.instashop.openCategory.BindingAdaptersKt;

public class ListItemCategoryBindingImpl extends ListItemCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a setCategory that arrives during
            // this run sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The category is read after the lock is released, so it may be newer than the flag
        // snapshot; it can also be null.
        Category category = this.category;
        // Mask 0x3 covers both bits. Right after construction the flags are 2, and 2 & 3 = 2, so
        // both adapters run even before any category is set.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.bindCategoryName(this.titleText, category);
            BindingAdaptersKt.bindLocalizedText(this.subtitleText, category);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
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

    /**
     * The field is written before the flag is set, so the next executeBindings sees the new value.
     */
    @Override
    public void setCategory(@Nullable Category category) {
        this.category = category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int sourceId, Object localFieldObject, int fieldId) {
        return false;
    }
    // dirty flag: bit 0 (0x1L) category changed, bit 1 (0x2L) full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the category id is accepted. A non-null value of another type throws
        // ClassCastException here, while null sets the category to null.
        if (com.dradavo.instashop.BR.category == variableId) {
            setCategory((Category) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
