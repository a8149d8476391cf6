/*
 * Binds the discounts intro layout, whose ScrollView root holds a ConstraintLayout that includes a
 * separate info-view layout. mapBindings fills thirteen slots and puts the included binding in
 * slot 2, which the constructor registers as a child. Invalidation, pending checks and execution
 * each forward to that child, and a full change reported by the child sets bit 0x1.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.BR;
import com.dradavo.instashop.R;

public class FragmentDiscountsIntroBindingImpl extends FragmentDiscountsIntroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Declares that the view in slot 1 contains an include of layout_info_view, whose binding
        // goes into slot 2.
        sIncludes.setIncludes(1, new String[] {"layout_info_view"}, new int[] {2}, new int[] {R.layout.layout_info_view});
        // Ids map to slots 3 through 12. Slots 0 to 2 are the root, the content layout and the
        // included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362385, 3);
        sViewsWithIds.put(2131363326, 4);
        sViewsWithIds.put(2131362728, 5);
        sViewsWithIds.put(2131363221, 6);
        sViewsWithIds.put(2131362573, 7);
        sViewsWithIds.put(2131362451, 8);
        sViewsWithIds.put(2131362453, 9);
        sViewsWithIds.put(2131362452, 10);
        sViewsWithIds.put(2131362000, 11);
        sViewsWithIds.put(2131362300, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    private long dirtyFlags = -1L;

    public FragmentDiscountsIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDiscountsIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer id 0 for the included binding, which
        // onFieldChange checks by that id.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.dradavo.instashop.databinding.LayoutInfoViewBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.contentLayout.setTag(null);
        // Registers the child so that this binding hears about its changes and can execute its
        // bindings.
        setContainedBinding(this.layoutInfoView);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this binding's own full-refresh bit, kept apart from 0x1, which marks a
                // change in the included binding.
                dirtyFlags = 0x2L;
        }
        this.layoutInfoView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (layoutInfoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // Runs the included binding's pending work in the same pass, after the parent's flags are
        // cleared.
        executeBindingsOn(layoutInfoView);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLayoutInfoViewChanged((com.dradavo.instashop.databinding.LayoutInfoViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLayoutInfoViewChanged(LayoutInfoViewBinding LayoutInfoView, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // ORs in 0x1 instead of replacing, so a full-refresh bit that is already set
                    // is kept. Returning true makes the framework request a rebind.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
