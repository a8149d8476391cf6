/*
 * Binds the card editing layout: a card image, four input fields each with its TextInputLayout, a
 * save button and a guideline. mapBindings gathers twelve slots, and the private constructor casts
 * slots 1 to 11 in the order the superclass constructor takes them, never reading slot 0. The
 * expiry input is cast to LockedCursorTextInputEditText from the app's own creditCard package. No
 * variables exist, so rebinding only clears mDirtyFlags.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding for a layout with no variables or observed fields, so a rebind only clears the dirty
 * state.
 */
public class FragmentEditCreditCardBindingImpl extends FragmentEditCreditCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    // Inputs and their layouts alternate: the even slots 2, 4, 6 and 8 are edit texts, and the odd
    // slots 3, 5, 7 and 9 are their TextInputLayouts.
    sparseViewIds.put(R.id.cardImage, 1);
    sparseViewIds.put(R.id.inputCardNumber, 2);
    sparseViewIds.put(R.id.inputLayoutCardNumber, 3);
    sparseViewIds.put(R.id.inputExpiry, 4);
    sparseViewIds.put(R.id.inputLayoutExpiry, 5);
    sparseViewIds.put(R.id.inputCvv, 6);
    sparseViewIds.put(R.id.inputLayoutCvv, 7);
    sparseViewIds.put(R.id.inputName, 8);
    sparseViewIds.put(R.id.inputLayoutName, 9);
    sparseViewIds.put(R.id.saveButton, 10);
    // The guideline takes the last slot, 11, which is why the array size passed to mapBindings is
    // 12.
    sparseViewIds.put(R.id.guideline, 11);
  }

  private long mDirtyFlags = -1L;

  public FragmentEditCreditCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 12, includedLayouts, sparseViewIds));
  }

  private FragmentEditCreditCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A view whose class does not match its cast, such as a plain EditText in slot 4, fails here
    // with ClassCastException when the binding is built.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1],
        (com.google.android.material.textfield.TextInputEditText) bindings[2],
        (com.google.android.material.textfield.TextInputLayout) bindings[3],
        (com.dradavo.instashop.creditCard.customView.LockedCursorTextInputEditText) bindings[4],
        (com.google.android.material.textfield.TextInputLayout) bindings[5],
        (com.google.android.material.textfield.TextInputEditText) bindings[6],
        (com.google.android.material.textfield.TextInputLayout) bindings[7],
        (com.google.android.material.textfield.TextInputEditText) bindings[8],
        (com.google.android.material.textfield.TextInputLayout) bindings[9],
        (com.google.android.material.button.MaterialButton) bindings[10],
        (androidx.constraintlayout.widget.Guideline) bindings[11]);
    root.setTag(null);
    this.setRootTag(root);
    // Changes mDirtyFlags from -1 to 1 and schedules the first rebind.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(this.mDirtyFlags != 0L)
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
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
    // Returns false for every id, because the layout has no variables to set.
    return false;
  }
}
