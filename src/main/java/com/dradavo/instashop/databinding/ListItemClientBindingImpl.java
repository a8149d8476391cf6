/*
 * Turns an inflated client list row into a binding. mapBindings walks the row and fills a 19-slot
 * array, placing each view whose id appears in the table at its slot. The private constructor
 * casts slots 1 to 18 into the parent's fields in that order; slot 0 is used only to clear its
 * tag. After construction the binding is marked dirty and a rebind is requested. Because the
 * layout has no variables or observed fields, executeBindings only resets the flag that
 * hasPendingBindings reads.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;
import androidx.databinding.DataBindingComponent;

/**
 * Maps the views of list_item_client.xml by id; no bound data.
 */
public class ListItemClientBindingImpl extends ListItemClientBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The value for each id is its index in the bindings array, and the constructor reads the
        // same indexes. Adding a view therefore means adding an entry here, raising the array size
        // passed to mapBindings and adding a cast at that position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.nameText, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.placeholderImage, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.avatarImage, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.statusImage, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.badgeImage, 5);
        sViewsWithIds.put(com.dradavo.instashop.R.id.iconLayout, 6);
        sViewsWithIds.put(com.dradavo.instashop.R.id.phoneText, 7);
        sViewsWithIds.put(com.dradavo.instashop.R.id.emailText, 8);
        sViewsWithIds.put(com.dradavo.instashop.R.id.addressText, 9);
        sViewsWithIds.put(com.dradavo.instashop.R.id.dateText, 10);
        sViewsWithIds.put(com.dradavo.instashop.R.id.amountText, 11);
        sViewsWithIds.put(com.dradavo.instashop.R.id.detailsLayout, 12);
        sViewsWithIds.put(com.dradavo.instashop.R.id.labelText, 13);
        sViewsWithIds.put(com.dradavo.instashop.R.id.arrowImage, 14);
        // guideline2 takes slot 15 and is cast to Guideline, so it is stored like any visible view
        // even though it only positions other views.
        sViewsWithIds.put(com.dradavo.instashop.R.id.guideline2, 15);
        sViewsWithIds.put(com.dradavo.instashop.R.id.cardView, 16);
        sViewsWithIds.put(com.dradavo.instashop.R.id.priceText, 17);
        sViewsWithIds.put(com.dradavo.instashop.R.id.totalText, 18);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public ListItemClientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The highest slot in the table is 18, so the array needs 19 entries, slot 0 included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ListItemClientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type the layout uses for that id; for example slot 15 must
        // be a Guideline and slot 16 a MaterialCardView, or a ClassCastException is thrown.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[5], (LinearLayout) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (LinearLayout) bindings[12], (AppCompatTextView) bindings[13], (AppCompatImageView) bindings[14], (Guideline) bindings[15], (MaterialCardView) bindings[16], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[18]);
        ((View) bindings[0]).setTag(null);
        // Runs after the tag on slot 0 is cleared, and stores this binding on the root view so it
        // can be looked up from the row.
        setRootTag(root);
        // Starts the first rebind cycle for the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the single bit replaces the initial -1; either way the value is non-zero, so
            // work counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending until executeBindings has run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The row has no layout variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zero marks the row as bound; no view is touched because no data is bound.
            mDirtyFlags = 0;
        }
    }
}
