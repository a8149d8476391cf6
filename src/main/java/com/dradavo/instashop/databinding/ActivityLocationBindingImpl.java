/*
 * Concrete binding for activity_location. Construction walks the inflated tree once with
 * mapBindings, casts the found views into the base class fields and schedules one rebind. The only
 * state is a single dirty bit in mDirtyFlags, which invalidateAll sets and executeBindings clears.
 * The layout declares no variables and nothing is observed, so a rebind does nothing beyond
 * clearing that bit.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dradavo.instashop.R;

/**
 * Binding of activity_location.xml: the root and 3 views found by id, nothing observed.
 */
public class ActivityLocationBindingImpl extends ActivityLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so
        // backButton lands at 1, titleText at 2 and container at 3.
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.container, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starting at -1 keeps hasPendingBindings true even before the constructor's invalidateAll
     * narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the array length: the root plus the three id-mapped views. It must grow
        // if sViewsWithIds gains an entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 tells ViewDataBinding that no observable is tracked, which
        // matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (AppCompatImageButton) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (FrameLayout) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's view tag, which mapBindings reads while mapping.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later lookup on the same view returns this
        // instance instead of a new one.
        setRootTag(root);
        // Must run last, after every field is set, because requestRebind leads to executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; any non-zero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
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
        // Returning false tells the caller that the variable id is not one this layout declares.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The reset happens under the same lock that invalidateAll and hasPendingBindings use,
            // so all three see a consistent value.
            mDirtyFlags = 0;
        }
    }
}
