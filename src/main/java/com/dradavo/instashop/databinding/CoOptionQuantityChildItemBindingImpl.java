/*
 * Wires a quantity option row whose root is itself the parent's optionLayout field, so no separate
 * root field is kept. The static table assigns nine view ids to slots 1 through 9, mapBindings
 * collects them with the root in slot 0, and the private constructor casts each slot into its
 * parent field. The bindings carry no variables and watch no fields, so each rebind only clears
 * the pending flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

public class CoOptionQuantityChildItemBindingImpl extends CoOptionQuantityChildItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    static {
        IncludedLayouts iIncludes = null;
        SparseIntArray iViewsWithIds = new SparseIntArray();

        // Slot numbers must line up with the private constructor's casts; for example, slot 8
        // becomes quantityEdit, slot 6 decrementLayout and slot 2 incrementLayout.
        iViewsWithIds.put(R.id.line3, 1);
        iViewsWithIds.put(2131362737, 2);
        iViewsWithIds.put(2131362551, 3);
        iViewsWithIds.put(2131362890, 4);
        iViewsWithIds.put(2131362552, 5);
        iViewsWithIds.put(2131362668, 6);
        iViewsWithIds.put(2131363405, 7);
        iViewsWithIds.put(2131362448, 8);
        iViewsWithIds.put(2131362629, 9);

        sIncludes = iIncludes;
        sViewsWithIds = iViewsWithIds;
    }

    public CoOptionQuantityChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 10: the root at index 0 plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts at -1, so a binding reports pending work until its first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A non-zero value flags a rebind as pending; requestRebind schedules executeBindings,
            // which sets the flag back to 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private CoOptionQuantityChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (ConstraintLayout) bindings[0], (AppCompatEditText) bindings[8], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[5], (ImageView) bindings[9], (View) bindings[1], (LinearLayout) bindings[6], (LinearLayout) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[7]);
        // Slot 0 is the root, which makes optionLayout and the root the same view; its tag is
        // cleared before setRootTag links the root to this binding.
        this.optionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }
}
