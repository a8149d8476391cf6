/*
 * Builds the GDPR binding by mapping the inflated ScrollView root into six slots and reordering
 * them into the base's checkbox and text fields. The layout has no includes, variables or observed
 * fields. dirtyFlags, locked on this, is the only state: invalidateAll sets it to 1 and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.dradavo.instashop.R;

public class GdprFragmentBindingImpl extends GdprFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot numbers do not follow field order: text_three is 1, checkbox_two 2, checkbox_one 3,
        // text_one 4, text_two 5.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.text_three, 1);
        viewIdMap.put(R.id.checkbox_two, 2);
        viewIdMap.put(R.id.checkbox_one, 3);
        viewIdMap.put(R.id.text_one, 4);
        viewIdMap.put(R.id.text_two, 5);
    }

    // views
    @NonNull
    private final ScrollView rootScrollView;

    private long dirtyFlags = -1L;

    public GdprFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 6 slots: the root at 0 plus the five id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private GdprFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Reorders slots into the base's parameter order: 3 to checkBoxOne, 2 to checkBoxTwo, then
        // 4, 5 and 1 to textOne, textTwo and textThree. Changing viewIdMap without changing these
        // casts gives wrong views or a ClassCastException.
        super(bindingComponent, root, 0,
                (MaterialCheckBox) bindings[3], (MaterialCheckBox) bindings[2],
                (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[1]);
        // The root here is a ScrollView, not a ConstraintLayout, so this cast must match the
        // layout's top element.
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
