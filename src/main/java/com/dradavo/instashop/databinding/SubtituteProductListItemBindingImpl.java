/*
 * Builds the concrete binding for a list item rooted at a CardView. The public constructor maps
 * views by id into a 13-slot array, casts each slot to the type the superclass expects, and passes
 * them in that class's parameter order. The root is slot 0 and becomes the cardView field itself.
 * With no variables or observable fields, rebinding only sets and clears mDirtyFlags under the
 * instance lock.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

public class SubtituteProductListItemBindingImpl extends SubtituteProductListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids map to slots 1 to 12, so mapBindings is asked for 13 slots, with the root at index 0.
     * Two of the keys are read from library R classes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(2131362439, 1);
        sViewsWithIds.put(com.synnapps.carouselview.R.id.image, 2);
        sViewsWithIds.put(2131362346, 3);
        sViewsWithIds.put(2131362954, 4);
        sViewsWithIds.put(butterknife.R.id.title, 5);
        sViewsWithIds.put(2131362363, 6);
        sViewsWithIds.put(2131362958, 7);
        sViewsWithIds.put(2131362957, 8);
        sViewsWithIds.put(2131362494, 9);
        sViewsWithIds.put(2131362575, 10);
        sViewsWithIds.put(2131362576, 11);
        sViewsWithIds.put(2131363104, 12);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    /**
     * Instantiates a new subtitute product list item binding impl.
     * @param bindingComponent the binding component
     * @param root the root
     */
    public SubtituteProductListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SubtituteProductListItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The arguments must line up with the superclass parameters. For example, titleView is
        // slot 3, imageView slot 2, priceText slot 4, footerText slot 5 and cardView slot 0. A
        // wrong view type in a slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (TextView) bindings[4]
            , (AppCompatTextView) bindings[8]
            , (TextView) bindings[7]
            , (CardView) bindings[0]
            , (ImageView) bindings[12]
            , (AppCompatTextView) bindings[5]
        );
        // The root is the cardView field inherited from the superclass, so its tag is cleared
        // through that field rather than a private one.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so a pass only resets the flags.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the pending flag under the lock before requestRebind, so hasPendingBindings
                // already reports true while the pass waits.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // Zero local fields are tracked, so no change event applies.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id returns false.
        return false;
    }
}
