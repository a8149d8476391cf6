/*
 * Builds the empty order history binding from five slots: the root ScrollView at 0 and four
 * id-mapped views. The root goes into the base's public rootScrollView field rather than a private
 * one, and its tag is cleared through that field. The layout has no includes, variables or
 * observed fields. dirtyFlags, locked on this, is set by invalidateAll, read by hasPendingBindings
 * and cleared by executeBindings.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dradavo.instashop.R;

public class LayoutEmptyOrderHistoryBindingImpl extends LayoutEmptyOrderHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slots map to base fields in the constructor: 1 emptyImage, 2 titleText, 3 messageText, 4
        // actionButton.
        viewIdMap.put(R.id.empty_image, 1);
        viewIdMap.put(R.id.title_text, 2);
        viewIdMap.put(R.id.message_text, 3);
        viewIdMap.put(2131362426, 4);
    }

    /**
     * Starts fully set so the first hasPendingBindings call reports true.
     */
    private long dirtyFlags = -1L;

    public LayoutEmptyOrderHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 5 slots: the root plus the four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private LayoutEmptyOrderHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 0 (the root) is passed through as rootScrollView, so the base field is assigned
        // before the next line uses it.
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[4], (AppCompatImageView) bindings[1],
                (ScrollView) bindings[0], (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2]);
        // This reads the base field set by super; clearing the tag relies on that assignment
        // having already happened.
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
