/*
 * Builds the search toolbar binding, which embeds the search view layout through an include and
 * keeps that child binding in step with itself. Dirty state uses two bits: 0x2 for a full
 * invalidation and 0x1 for a change reported by the child. hasPendingBindings, invalidateAll,
 * executeBindings and setLifecycleOwner each forward to searchView, so the two bindings rebind
 * together and observe the same lifecycle.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.BR;
import com.dradavo.instashop.R;

public class LayoutToolbarSearchBindingImpl extends LayoutToolbarSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in the view at slot 1, and its child binding lands in slot 2. The size
        // 4 matches the slot count passed to mapBindings, because the include tables are indexed
        // by slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"layout_search_view"},
            new int[]{2}, new int[]{R.layout.layout_search_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 3);
    }

    public LayoutToolbarSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0, which onFieldChange treats as the
        // search view.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (com.dradavo.instashop.databinding.LayoutSearchViewBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Links searchView to this binding as its container. This runs before invalidateAll, which
        // also invalidates the child.
        setContainedBinding(this.searchView);
        this.toolbar.setTag(null);
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated before requestRebind, so the scheduled executeBindings finds it
        // dirty and rebinds it through executeBindingsOn.
        searchView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchView((com.dradavo.instashop.databinding.LayoutSearchViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchView(LayoutSearchViewBinding SearchView, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1 and asks for a rebind; any other
        // field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(searchView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is handed to searchView as well, so both bindings share one lifecycle owner.
        searchView.setLifecycleOwner(lifecycleOwner);
    }
}
