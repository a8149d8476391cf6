/*
 * Concrete binding for the not-available-area layout, a LinearLayout root with three id-mapped
 * views and no variables, observables or includes. Mapping collects four slots, and the private
 * constructor casts them into the base class fields. The dirty-flag methods only track whether the
 * bind pass requested at construction has run.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

public class FragmentNotAvailableAreaBindingImpl extends FragmentNotAvailableAreaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 1 becomes secondText, slot 2 firstText and slot 3 the button, per the casts in the
        // private constructor; slot order follows these entries, not the field order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363287, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(2131362399, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private FragmentNotAvailableAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observed change can trigger a rebind.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        // The root from slot 0 is held here, not in the base class.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public FragmentNotAvailableAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single flag bit, which executeBindings resets to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
