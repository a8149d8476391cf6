/*
 * Connects an inflated shops screen to its binding. The constructor walks the view tree once with
 * mapBindings, gathering the root and seven views found by id into an array. Each slot is then
 * cast and handed to the parent class. The layout declares no variables and observes no fields, so
 * setVariable and onFieldChange always return false. A single dirty flag, read and written under
 * the instance lock, is set by invalidateAll and cleared by executeBindings, and
 * hasPendingBindings reports whether that rebind is still owed. The constructor calls
 * invalidateAll last, after the views are stored and the root is tagged.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dradavo.instashop.R;

/**
 * Binding of fragment_shops.xml: the root and 7 views found by id, nothing observed.
 */
public class FragmentShopsBindingImpl extends FragmentShopsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 holds the root, so these numbers
        // start at 1, and they must match the indices cast in the private constructor.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.subtitleText, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.emptyContainer, 5);
        sViewsWithIds.put(R.id.emptyText, 6);
        sViewsWithIds.put(R.id.loadingIndicator, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with all bits set (-1), so the binding counts as dirty from creation. The
     * constructor's invalidateAll then sets it to 1, and executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentShopsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root in slot 0 plus the seven mapped ids in slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentShopsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (SwipeRefreshLayout) bindings[3]
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (ProgressBar) bindings[7]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag that placed it in slot 0, before setRootTag stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
