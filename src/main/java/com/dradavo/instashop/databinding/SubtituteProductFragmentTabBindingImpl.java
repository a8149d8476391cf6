/*
 * Builds the concrete binding for a RelativeLayout-rooted layout. The public constructor maps
 * views by id into a 23-slot array, casts each slot and passes them to the superclass in its
 * parameter order. It then keeps the root privately, tags the root view with this binding and
 * schedules a first pass. No variables or observable fields exist, so passes only clear
 * mDirtyFlags, which is guarded by the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synnapps.carouselview.R;

public class SubtituteProductFragmentTabBindingImpl extends SubtituteProductFragmentTabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Keys are view ids and values are slots 1 to 22 in the bindings array. Two of the keys come
     * from library R classes rather than literal numbers. SparseIntArray.put overwrites an
     * existing key, so each id must appear only once, or one slot stays empty.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(2131363376, 1);
        sViewsWithIds.put(2131363223, 2);
        sViewsWithIds.put(2131362150, 3);
        sViewsWithIds.put(2131361967, 4);
        sViewsWithIds.put(2131362912, 5);
        sViewsWithIds.put(2131362963, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(2131362965, 8);
        sViewsWithIds.put(2131362886, 9);
        sViewsWithIds.put(butterknife.R.id.title, 10);
        sViewsWithIds.put(2131362363, 11);
        sViewsWithIds.put(2131362961, 12);
        sViewsWithIds.put(2131362132, 13);
        sViewsWithIds.put(2131362823, 14);
        sViewsWithIds.put(2131362802, 15);
        sViewsWithIds.put(2131362824, 16);
        sViewsWithIds.put(2131362822, 17);
        sViewsWithIds.put(2131362980, 18);
        sViewsWithIds.put(2131362537, 19);
        sViewsWithIds.put(2131363298, 20);
        sViewsWithIds.put(2131362838, 21);
        sViewsWithIds.put(2131363299, 22);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Instantiates a new subtitute product fragment tab binding impl.
     * @param bindingComponent the binding component
     * @param root the root
     */
    public SubtituteProductFragmentTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 23 slots: index 0 for the root, plus slots 1 to 22 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private SubtituteProductFragmentTabBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // headerText comes from slot 13, primaryButton from slot 3, recyclerView from slot 18 and
        // footerText from slot 2. A view of a different type in any slot throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.ProgressBar) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
        );
        // Slot 0 is the root view. It is kept in a private field because the superclass takes no
        // parameter for it, and its tag is cleared after mapping.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from the view later.
        // invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending pass. requestRebind schedules executeBindings for later rather
                // than running it at once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read takes the same lock as the writes, so a flag cleared by executeBindings on
            // another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // The superclass was given zero local fields, so there is no observable field whose change
        // needs handling.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every variable id is rejected with false and the value is
        // ignored.
        return false;
    }
}
