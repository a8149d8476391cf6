/*
 * Wires the report_missing_item_quantity_activity binding in two steps. The public constructor
 * lets mapBindings fill a fifteen-slot array from the view tree, using sparseViewIds to place each
 * id, and the private constructor casts slots 1 to 14 into the base fields. No variables or
 * observed fields exist, so setVariable and onFieldChange decline everything, and the only state
 * is mDirtyFlags, guarded by the instance lock.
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
public class ReportMissingItemQuantityBindingImpl extends ReportMissingItemQuantityBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    // Slot numbers must agree with the casts in the private constructor; for example,
    // R.id.saveButton goes to slot 14, which becomes the saveButton field.
    sparseViewIds.put(R.id.titleText, 1);
    sparseViewIds.put(R.id.productImage, 2);
    sparseViewIds.put(R.id.productNameText, 3);
    sparseViewIds.put(R.id.packagingText, 4);
    sparseViewIds.put(R.id.missingAttributedText, 5);
    sparseViewIds.put(R.id.upperLimitText, 6);
    sparseViewIds.put(R.id.decrementButton, 7);
    sparseViewIds.put(R.id.quantityText, 8);
    sparseViewIds.put(R.id.incrementButton, 9);
    sparseViewIds.put(R.id.commentsLabel, 10);
    sparseViewIds.put(R.id.commentEditText, 11);
    sparseViewIds.put(R.id.errorMessageView, 12);
    sparseViewIds.put(R.id.cancelButton, 13);
    sparseViewIds.put(R.id.saveButton, 14);
  }

  /**
   * Starts as -1, with all bits set, so a new binding reports pending work until executeBindings
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ReportMissingItemQuantityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    // Fifteen slots: index 0 for the root view and 1 to 14 for the mapped ids.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 15, includedLayouts, sparseViewIds));
  }

  private ReportMissingItemQuantityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 registers no observables; a view whose class differs from the cast
    // at its slot throws ClassCastException here.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[10], (com.google.android.material.textfield.TextInputEditText) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[12], (com.google.android.material.button.MaterialButton) bindings[13], (com.google.android.material.button.MaterialButton) bindings[14]);
    root.setTag(null);
    this.setRootTag(root);
    // Sets the dirty flag and schedules the first binding pass, which only clears that flag again.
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
    return false;
  }
}
