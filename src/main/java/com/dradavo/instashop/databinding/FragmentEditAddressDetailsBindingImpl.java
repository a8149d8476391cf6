/*
 * Binds the address-editing form. mapBindings walks the ConstraintLayout root into twenty-three
 * slots and puts the included checkout header's binding in slot 2. The private constructor casts
 * the slots into the superclass fields, keeps the root and the inner ConstraintLayout privately
 * and registers the header as a contained binding. Invalidation, pending checks and execution
 * cascade to the header, and a full change reported by the header sets dirty bit 0x1. No variables
 * exist and executeBindings sets no view values.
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

public class FragmentEditAddressDetailsBindingImpl extends FragmentEditAddressDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 1, the inner ConstraintLayout, includes list_item_checkout_header, and that
        // include's binding lands in slot 2.
        sIncludes.setIncludes(1, new String[] {"list_item_checkout_header"}, new int[] {2}, new int[] {R.layout.list_item_checkout_header});
        // Ids map to slots 3 through 22. Slots 0, 1 and 2 are the root, the inner layout and the
        // header binding, and none of them is listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363088, 3);
        sViewsWithIds.put(2131362693, 4);
        sViewsWithIds.put(2131362694, 5);
        sViewsWithIds.put(2131362680, 6);
        sViewsWithIds.put(2131362679, 7);
        sViewsWithIds.put(2131361947, 8);
        sViewsWithIds.put(2131361946, 9);
        sViewsWithIds.put(2131362921, 10);
        sViewsWithIds.put(2131362920, 11);
        sViewsWithIds.put(2131362425, 12);
        sViewsWithIds.put(2131362424, 13);
        sViewsWithIds.put(2131362781, 14);
        sViewsWithIds.put(2131362780, 15);
        sViewsWithIds.put(2131362602, 16);
        sViewsWithIds.put(2131362619, 17);
        sViewsWithIds.put(2131362605, 18);
        sViewsWithIds.put(2131362604, 19);
        sViewsWithIds.put(2131362524, 20);
        sViewsWithIds.put(2131362797, 21);
        sViewsWithIds.put(2131362796, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    private long dirtyFlags = -1L;

    public FragmentEditAddressDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 matches the IncludedLayouts size and covers slots 0 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentEditAddressDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer id 0 for the header. Slots are used out of
        // numeric order, for example slot 9 becomes streetInput and slot 8 becomes streetLayout,
        // so any change to the id table must be mirrored in these casts.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.dradavo.instashop.databinding.ListItemCheckoutHeaderBinding) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.ScrollView) bindings[3]
            );
        // Slots 0 and 1 are both ConstraintLayouts with no public field; in this class they are
        // used only to clear their tags.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Must come after super so that headerBinding is assigned; it links the header to this
        // binding for change reports.
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks this binding's own full refresh; 0x1 is kept for header changes.
                dirtyFlags = 0x2L;
        }
        // A full refresh of the form also refreshes the header.
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A header with pending work makes the whole form report pending.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // Clears the parent's flags first, then runs the header's bindings in the same pass.
        executeBindingsOn(headerBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Observer id 0 is the header registered in the constructor; any other id is
                // ignored.
                return onHeaderChanged((com.dradavo.instashop.databinding.ListItemCheckoutHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(ListItemCheckoutHeaderBinding Header, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Only the whole-object notification BR._all is handled; other field ids
                    // return false and trigger no rebind.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every setVariable call is rejected.
        return false;
    }
}
