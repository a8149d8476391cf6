package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Maps the views of fragment_edit_credit_card.xml by id; no bound data.
 */
public class FragmentEditCreditCardBindingImpl extends FragmentEditCreditCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.cardImage, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.inputLayoutCardNumber, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.inputCardNumber, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.inputLayoutExpiry, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.inputExpiry, 5);
        sViewsWithIds.put(com.dradavo.instashop.R.id.inputLayoutCvv, 6);
        sViewsWithIds.put(com.dradavo.instashop.R.id.inputCvv, 7);
        sViewsWithIds.put(com.dradavo.instashop.R.id.inputLayoutName, 8);
        sViewsWithIds.put(com.dradavo.instashop.R.id.inputName, 9);
        sViewsWithIds.put(com.dradavo.instashop.R.id.saveButton, 10);
        sViewsWithIds.put(com.dradavo.instashop.R.id.guideline, 11);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public FragmentEditCreditCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentEditCreditCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (com.google.android.material.textfield.TextInputEditText) bindings[3], (com.google.android.material.textfield.TextInputLayout) bindings[2], (com.dradavo.instashop.creditCard.customView.LockedCursorTextInputEditText) bindings[5], (com.google.android.material.textfield.TextInputLayout) bindings[4], (com.google.android.material.textfield.TextInputEditText) bindings[7], (com.google.android.material.textfield.TextInputLayout) bindings[6], (com.google.android.material.textfield.TextInputEditText) bindings[9], (com.google.android.material.textfield.TextInputLayout) bindings[8], (com.google.android.material.button.MaterialButton) bindings[10], (androidx.constraintlayout.widget.Guideline) bindings[11]);
        ((View) bindings[0]).setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
