/*
 * Builds the sub categories binding from an inflated root. mapBindings fills a five-slot array,
 * slots 1 to 4 are cast to the tab layout, pager, text and progress bar, and slot 0, the root, is
 * untagged. The constructor then stores this binding on the root and requests a rebind. With no
 * variables or observed fields, setVariable and onFieldChange return false, and the rebind only
 * clears the shared dirty flag under the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps the views of fragment_sub_categories.xml by id; no bound data.
 */
public class FragmentSubCategoriesBindingImpl extends FragmentSubCategoriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 match the casts in the private constructor, and slot 0 is kept for the
        // root.
        sViewsWithIds.put(com.dradavo.instashop.R.id.categoryTabs, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.viewPager, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.emptyText, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.loadingIndicator, 4);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public FragmentSubCategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = the root plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSubCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root. Its mapping tag is cleared before setRootTag stores this binding on
        // it, and invalidateAll comes last so the flag is set once all fields exist.
        super(bindingComponent, root, 0, (com.google.android.material.tabs.TabLayout) bindings[1], (androidx.viewpager2.widget.ViewPager2) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (android.widget.ProgressBar) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // There is nothing to copy into views, so clearing the flag is the whole rebind.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
