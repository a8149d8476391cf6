/*
 * Builds the personal-details binding from an already inflated view tree. The layout declares no
 * variables, so the only state is a dirty flag set by invalidateAll and cleared by
 * executeBindings. The public constructor asks mapBindings for a twelve-slot array using the id
 * table below. The private constructor casts each slot into the matching base field, with slot 0
 * as the root scroll view.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public class FragmentPersonalDetailsBindingImpl extends FragmentPersonalDetailsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    // These ids fill slots 1 to 11; slot 0, the root scroll view, is not in the table.
    sparseViewIds.put(R.id.guideline, 1);
    sparseViewIds.put(R.id.secondInputLayout, 2);
    sparseViewIds.put(R.id.secondEditText, 3);
    sparseViewIds.put(R.id.fourthInputLayout, 4);
    sparseViewIds.put(R.id.lockedEditText, 5);
    sparseViewIds.put(R.id.thirdInputLayout, 6);
    sparseViewIds.put(R.id.thirdEditText, 7);
    sparseViewIds.put(R.id.firstInputLayout, 8);
    sparseViewIds.put(R.id.firstEditText, 9);
    sparseViewIds.put(R.id.divider, 10);
    sparseViewIds.put(R.id.actionButton, 11);
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentPersonalDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 12, includedLayouts, sparseViewIds));
  }

  private FragmentPersonalDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The cast order follows the base constructor, not the slot numbers. For example,
    // firstEditText is slot 9 and firstInputLayout is slot 8, yet they are passed first and
    // second.
    super(bindingComponent, root, 0, (com.google.android.material.textfield.TextInputEditText) bindings[9], (com.google.android.material.textfield.TextInputLayout) bindings[8], (com.google.android.material.textfield.TextInputEditText) bindings[3], (com.google.android.material.textfield.TextInputLayout) bindings[2], (com.google.android.material.textfield.TextInputEditText) bindings[7], (com.google.android.material.textfield.TextInputLayout) bindings[6], (android.view.View) bindings[10], (com.dradavo.instashop.creditCard.customView.LockedCursorTextInputEditText) bindings[5], (com.google.android.material.textfield.TextInputLayout) bindings[4], (com.google.android.material.button.MaterialButton) bindings[11], (android.widget.ScrollView) bindings[0], (androidx.constraintlayout.widget.Guideline) bindings[1]);

    // Removes the tag on the root scroll view before setRootTag stores this binding against root.
    this.scrollView.setTag(null);

    this.setRootTag(root);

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

  /**
   * With nothing bound, a rebind only clears the flag, after which hasPendingBindings returns
   * false.
   */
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
