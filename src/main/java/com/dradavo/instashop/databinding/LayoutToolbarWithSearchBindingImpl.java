/*
 * Builds the binding for the largest of these toolbar layouts. mapBindings fills seventeen slots:
 * slot 0 is the root toolbar, slot 1 the view containing the search include, and slot 2 the
 * include's child binding. With no layout variables, the binding work consists of keeping the
 * child in step: invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each
 * also act on searchView. Bit 0x1 of the dirty flags records a whole-object change reported by the
 * child, and 0x2 records a full invalidation.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.BR;
import com.dradavo.instashop.R;

public class LayoutToolbarWithSearchBindingImpl extends LayoutToolbarWithSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots: root, slot 1 for the include holder, slot 2 for the child binding, and
        // slots 3 to 16 for the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The string array names the included layout, and the int arrays give its child-binding
        // slot and its layout resource. All three arrays are parallel, with one entry per include
        // inside the slot-1 view.
        sIncludes.setIncludes(1, new String[]{"layout_search_view"},
            new int[]{2}, new int[]{R.layout.layout_search_view});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to exactly one slot. Adding a view means using slot 17 and raising both the
        // IncludedLayouts size and the mapBindings count to 18.
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.backButton, 4);
        sViewsWithIds.put(R.id.logoImage, 5);
        sViewsWithIds.put(R.id.searchContainer, 6);
        sViewsWithIds.put(R.id.headerText, 7);
        sViewsWithIds.put(R.id.titleText, 8);
        sViewsWithIds.put(R.id.actionButton, 9);
        sViewsWithIds.put(R.id.progressView, 10);
        sViewsWithIds.put(R.id.supportButton, 11);
        sViewsWithIds.put(R.id.locationButton, 12);
        sViewsWithIds.put(R.id.locationText, 13);
        sViewsWithIds.put(R.id.locationValue, 14);
        sViewsWithIds.put(R.id.searchHint, 15);
        sViewsWithIds.put(R.id.contentView, 16);
    }

    public LayoutToolbarWithSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen must match the IncludedLayouts size above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarWithSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. For example,
        // slot 5 (logoImage) comes first, and slot 0, the inflated root, becomes toolbar.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.dradavo.instashop.databinding.LayoutSearchViewBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            );
        // The slot-1 view and the root both have their plain tag cleared. setRootTag then stores
        // this binding on root so the binding can be looked up from the view.
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setContainedBinding(this.searchView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidation bit, distinct from 0x1, which onChangeSearchView sets,
            // so either cause leaves the flags non-zero.
            mDirtyFlags = 0x2L;
        }
        searchView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Observed field 0 is the search view; any other id falls through to false.
            case 0 :
                return onChangeSearchView((com.dradavo.instashop.databinding.LayoutSearchViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchView(LayoutSearchViewBinding SearchView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout's binding uses the same lifecycle owner as this one.
        searchView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The only binding work is running searchView's pending bindings, because this layout
        // binds nothing of its own.
        executeBindingsOn(searchView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
