/*
 * Concrete binding for a shop search result row. The public constructor calls mapBindings with a
 * sixteen-slot array: the root goes in slot 0 and fifteen id-tagged views go in slots 1 to 15,
 * following the static table. The private constructor passes those slots to the parent in the
 * parent's parameter order. The row binds no data, so invalidateAll, hasPendingBindings and
 * executeBindings only set, read and clear one dirty-flag word under the object's lock.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemShopSearchShopBindingImpl extends ListItemShopSearchShopBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are the indices read in the private constructor, so renumbering an
        // entry means changing the matching bindings index there.
        sViewsWithIds.put(2131362076, 1);
        sViewsWithIds.put(2131362566, 2);
        sViewsWithIds.put(2131362156, 3);
        sViewsWithIds.put(2131363327, 4);
        sViewsWithIds.put(2131363007, 5);
        sViewsWithIds.put(2131363169, 6);
        sViewsWithIds.put(2131363168, 7);
        sViewsWithIds.put(2131362485, 8);
        sViewsWithIds.put(2131362484, 9);
        sViewsWithIds.put(2131363302, 10);
        sViewsWithIds.put(2131363301, 11);
        sViewsWithIds.put(2131363307, 12);
        sViewsWithIds.put(2131361910, 13);
        sViewsWithIds.put(2131361913, 14);
        sViewsWithIds.put(2131362394, 15);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * Any nonzero value means a rebind is pending. -1 keeps it pending until the constructor sets
     * 1 and the first executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;

    public ListItemShopSearchShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ListItemShopSearchShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. The first argument, the badges layout, is slot
        // 13, the shop name is slot 14, and slot 1 is the logo container.
        super(bindingComponent, root, 0, (LinearLayout) bindings[13], (TextView) bindings[14], (CardView) bindings[1], (TextView) bindings[3], (View) bindings[15], (ImageView) bindings[9], (TextView) bindings[8], (ImageView) bindings[2], (LinearLayout) bindings[5], (ImageView) bindings[7], (TextView) bindings[6], (ImageView) bindings[11], (LinearLayout) bindings[10], (TextView) bindings[12], (TextView) bindings[4]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
