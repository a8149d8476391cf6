/*
 * Binds a layout that has sixteen named views and no binding variables or expressions. The static
 * table sends each view id to a slot in the array that mapBindings fills, and the private
 * constructor passes those slots on to the superclass. The dirty flag only records whether a first
 * pass is still pending. executeBindings clears that flag and sets nothing, and setVariable
 * refuses every variable id, so once the binding exists it only holds view references.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MarketPlaceDeepLinkV2BindingImpl extends MarketPlaceDeepLinkV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Each put sends a view id to the index in the bindings array where mapBindings stores
        // that view. The indexes must match the ones the private constructor reads, or the casts
        // there point at the wrong views.
        sparseViewIds = new android.util.SparseIntArray();
        sparseViewIds.put(2131363046, 1);
        sparseViewIds.put(2131363417, 2);
        sparseViewIds.put(2131362019, 3);
        sparseViewIds.put(2131362140, 4);
        // The id for slot 5 comes from the carousel library's R class rather than a literal. The
        // constructor passes that slot to the superclass as an ImageView.
        sparseViewIds.put(com.synnapps.carouselview.R.id.image, 5);
        sparseViewIds.put(2131362575, 6);
        sparseViewIds.put(2131362576, 7);
        sparseViewIds.put(2131362978, 8);
        sparseViewIds.put(2131362891, 9);
        sparseViewIds.put(2131362086, 10);
        sparseViewIds.put(2131362007, 11);
        sparseViewIds.put(2131362340, 12);
        sparseViewIds.put(2131362676, 13);
        sparseViewIds.put(2131363477, 14);
        sparseViewIds.put(2131362341, 15);
        sparseViewIds.put(2131362981, 16);
    }

    public MarketPlaceDeepLinkV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array: slot 0 for the root plus slots 1 to 16 from
        // sparseViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, sparseViewIds));
    }

    private MarketPlaceDeepLinkV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is tracked. The casts depend on each
        // slot holding that exact view type in the inflated layout, or a ClassCastException is
        // thrown here.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (android.widget.ImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (com.wang.avi.AVLoadingIndicatorView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]);
        // Slot 0 is the root ConstraintLayout. Its tag is cleared after mapping, and setRootTag
        // then attaches this binding to the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the single pass that clears the dirty flag.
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
            // Any nonzero value marks the binding pending. requestRebind then schedules
            // executeBindings, which resets the value to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can ever dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the pass only clears the flag. After it,
            // hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }
}
