/*
 * Wraps the cart layout's view tree so its views can be reached by typed fields instead of
 * repeated lookups. The static tables tell `mapBindings` which slot of a 26-entry array each view
 * lands in, and the private constructor casts those slots into the superclass fields. One included
 * layout, `layoutInfo`, is registered as a child binding and observed through local field 0. Its
 * changes set bit 0x1 in `mDirtyFlags`, a full refresh sets bit 0x2, and `executeBindings` clears
 * both before running the child's own pending bindings.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCartBindingImpl extends FragmentCartBinding  {

    /**
     * Describes the single include: the view in slot 1 contains the `layout_info_view` layout,
     * whose binding object goes into slot 2 of the 26-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"layout_info_view"},
            new int[] {2},
            new int[] {com.dradavo.instashop.R.layout.layout_info_view});
        // Each `put` maps a key to a slot index. For example, the first maps its key to slot 3,
        // which the constructor reads back as `bindings[3]` and casts to `ConstraintLayout`. Slots
        // 3 to 25 come from here, slot 0 is the root and slots 1 and 2 come from the include, so
        // all 26 slots are assigned.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363373, 3);
        sViewsWithIds.put(2131363374, 4);
        sViewsWithIds.put(2131363375, 5);
        sViewsWithIds.put(2131362570, 6);
        sViewsWithIds.put(2131363227, 7);
        sViewsWithIds.put(2131362571, 8);
        sViewsWithIds.put(2131363020, 9);
        sViewsWithIds.put(2131361997, 10);
        sViewsWithIds.put(2131362873, 11);
        sViewsWithIds.put(2131362872, 12);
        sViewsWithIds.put(2131363386, 13);
        sViewsWithIds.put(2131363385, 14);
        sViewsWithIds.put(2131363387, 15);
        sViewsWithIds.put(2131362461, 16);
        sViewsWithIds.put(2131361923, 17);
        sViewsWithIds.put(2131361924, 18);
        sViewsWithIds.put(2131361922, 19);
        sViewsWithIds.put(2131362599, 20);
        sViewsWithIds.put(2131363300, 21);
        sViewsWithIds.put(2131363307, 22);
        sViewsWithIds.put(2131362676, 23);
        sViewsWithIds.put(2131363308, 24);
        sViewsWithIds.put(2131361999, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * `mapBindings` walks `root` once and fills a 26-element array using `sIncludes` and
     * `sViewsWithIds`. The result is handed to the private constructor.
     */
    public FragmentCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, id 0, which `onFieldChange` uses for
        // `layoutInfo`. Each cast must match the view type actually found in its slot, or
        // construction fails with a `ClassCastException`.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.dradavo.instashop.databinding.LayoutInfoViewBinding) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        this.footerContainer.setTag(null);
        // Registers `layoutInfo` as a child, so its field changes reach `onFieldChange` and its
        // rebinding is driven from this binding.
        setContainedBinding(this.layoutInfo);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after every field, including `mboundView0`, is assigned, so the first rebind
        // it schedules sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh, and bit 0x1 is kept for `layoutInfo` changes. The
                // child is invalidated too, so both are refreshed on the next pass.
                mDirtyFlags = 0x2L;
        }
        layoutInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit or if the included binding
            // still has work of its own. The instance lock guards every access to `mDirtyFlags`.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 is the only observed field here, so any other id is ignored and `false` is
        // returned.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutInfo((com.dradavo.instashop.databinding.LayoutInfoViewBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutInfo(com.dradavo.instashop.databinding.LayoutInfoViewBinding LayoutInfo, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning `true` after setting bit 0x1 tells the base class that a rebind is
                    // needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This binding has no variables of its own, so after the flags are cleared the only
            // work left is executing `layoutInfo`'s pending bindings.
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(layoutInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables are declared, so every `variableId` is rejected with `false`.
        return false;
    }
}
