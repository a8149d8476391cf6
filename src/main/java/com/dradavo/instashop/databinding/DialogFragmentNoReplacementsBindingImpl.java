/*
 * Binds the message-and-two-buttons dialog on a material card root. The static table maps four
 * view ids to slots 1 through 4. mapBindings fills five slots with the card at slot 0, and the
 * private constructor casts slots 3 and 4 to the cancel and confirm buttons, slot 1 to the message
 * and slot 2 to a guideline. The class declares no variables and watches no fields, so
 * executeBindings only clears the dirty flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class DialogFragmentNoReplacementsBindingImpl extends DialogFragmentNoReplacementsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    @NonNull
    private final MaterialCardView mRootView;

    static {
        IncludedLayouts iIncludes = null;
        SparseIntArray iViewsWithIds = new SparseIntArray();

        // Each index must match a cast in the private constructor; slot 2 is cast to Guideline,
        // which the parent doesn't store.
        iViewsWithIds.put(2131362729, 1);
        iViewsWithIds.put(2131363473, 2);
        iViewsWithIds.put(2131362068, 3);
        iViewsWithIds.put(2131362282, 4);

        sIncludes = iIncludes;
        sViewsWithIds = iViewsWithIds;
    }

    public DialogFragmentNoReplacementsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the card root at index 0 plus four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts true because the flag begins at -1, and it stays true until the first
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flags a rebind as pending; requestRebind then schedules executeBindings, which
            // resets the flag.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private DialogFragmentNoReplacementsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (MaterialButton) bindings[3], (MaterialButton) bindings[4], (TextView) bindings[1], (Guideline) bindings[2]);
        this.mRootView = (MaterialCardView) bindings[0];
        // Clears the root card's tag after mapping, and setRootTag then ties the root to this
        // binding.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
