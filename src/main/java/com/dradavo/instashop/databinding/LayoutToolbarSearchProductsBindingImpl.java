/*
 * Builds the product search toolbar binding, using the same include-and-child scheme as the plain
 * search toolbar with a title and an action button added. mapBindings fills six slots: slot 1
 * holds the include and slot 2 its child binding. Bit 0x2 marks a full invalidation and bit 0x1 a
 * whole-object change of the child. Lifecycle, pending-check and rebind calls are each forwarded
 * to searchView.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.BR;
import com.dradavo.instashop.R;

public class LayoutToolbarSearchProductsBindingImpl extends LayoutToolbarSearchProductsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 6 must equal the slot count passed to mapBindings, because the include tables are
        // indexed by slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"layout_search_view"},
            new int[]{2}, new int[]{R.layout.layout_search_view});
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 3 because slots 0 to 2 hold the root, the include's parent view and
        // the child binding.
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.actionButton, 5);
    }

    public LayoutToolbarSearchProductsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarSearchProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the view that contains the include, becomes rootLayout, while slot 0, the
        // inflated root, becomes toolbar.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (com.dradavo.instashop.databinding.LayoutSearchViewBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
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
        // The child is checked after the lock is released, so a true result can come from either
        // binding.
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
        // A whole-object change of the child sets bit 0x1 and returns true to request a rebind;
        // other field ids are ignored.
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
        // The owner is passed to searchView too, so both bindings share one lifecycle owner.
        searchView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout binds nothing of its own; the only work is running the child's pending
        // bindings.
        executeBindingsOn(searchView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
