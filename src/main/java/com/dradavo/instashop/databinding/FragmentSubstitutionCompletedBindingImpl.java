/*
 * Builds the substitution completed binding from an inflated root. mapBindings fills a twelve-slot
 * array, slot 0 is kept as the ConstraintLayout root, and slots 1 to 11 are cast and passed to the
 * parent constructor in its parameter order. The root's tag is cleared and replaced with this
 * binding, and invalidateAll then sets the dirty flag. No variables or observed fields exist, so
 * setVariable and onFieldChange return false and executeBindings only resets the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dradavo.instashop.R;

/**
 * Binding of fragment_substitution_completed.xml: the root and 11 views found by id, nothing observed.
 */
public class FragmentSubstitutionCompletedBindingImpl extends FragmentSubstitutionCompletedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 11 follow the parent constructor's parameter order, and slot 0 holds
        // the root.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.messageText, 2);
        sViewsWithIds.put(R.id.statusText, 3);
        sViewsWithIds.put(R.id.detailsLayout, 4);
        sViewsWithIds.put(R.id.orderIdText, 5);
        sViewsWithIds.put(R.id.dateText, 6);
        sViewsWithIds.put(R.id.summaryLayout, 7);
        sViewsWithIds.put(R.id.totalText, 8);
        sViewsWithIds.put(R.id.primaryButton, 9);
        sViewsWithIds.put(R.id.secondaryButton, 10);
        sViewsWithIds.put(R.id.overlayView, 11);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * -1 until the constructor's invalidateAll sets 1; executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentSubstitutionCompletedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus eleven ids. For example, R.id.totalText maps to 8, so
        // bindings[8] is cast to AppCompatTextView and becomes totalText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentSubstitutionCompletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (View) bindings[11]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can store this binding on it.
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
