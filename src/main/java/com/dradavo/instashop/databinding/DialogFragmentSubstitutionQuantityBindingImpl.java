/*
 * Fills the eleven view fields of the substitution quantity dialog's base binding from an
 * id-mapped array and tracks only whether a rebind is pending. mapBindings walks the inflated tree
 * into twelve slots. The private constructor casts slots 1 to 11 to their widget types in the
 * superclass's parameter order, records the binding on the root and invalidates. With no variables
 * or observed fields, setVariable and onFieldChange return false and executeBindings only clears
 * the dirty flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import androidx.databinding.DataBindingComponent;

/**
 * Maps the views of dialog_fragment_substitution_quantity.xml by id; no bound data.
 */
public class DialogFragmentSubstitutionQuantityBindingImpl extends DialogFragmentSubstitutionQuantityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so the include table stays null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the array index mapBindings writes that view to; for example, quantityText
        // at 8 is cast to TextView as the eighth view argument below.
        sViewsWithIds.put(com.dradavo.instashop.R.id.confirmButton, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.decrementButton, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.incrementButton, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.removeButton, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.selectCheckBox, 5);
        sViewsWithIds.put(com.dradavo.instashop.R.id.titleText, 6);
        sViewsWithIds.put(com.dradavo.instashop.R.id.productImage, 7);
        sViewsWithIds.put(com.dradavo.instashop.R.id.quantityText, 8);
        sViewsWithIds.put(com.dradavo.instashop.R.id.priceText, 9);
        sViewsWithIds.put(com.dradavo.instashop.R.id.dividerView, 10);
        // separatorV at slot 11 is the last argument and is cast to Guideline.
        sViewsWithIds.put(com.dradavo.instashop.R.id.separatorV, 11);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public DialogFragmentSubstitutionQuantityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is eleven mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogFragmentSubstitutionQuantityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match both the widget types in the layout and the slot table; a mismatch
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0, (MaterialButton) bindings[1], (ImageButton) bindings[2], (MaterialButton) bindings[3], (ImageButton) bindings[4], (MaterialCheckBox) bindings[5], (TextView) bindings[6], (ImageView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (View) bindings[10], (Guideline) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // setRootTag lets the root view be mapped back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag bit; the lock covers only the write.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the writers take.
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
            // After this, hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
