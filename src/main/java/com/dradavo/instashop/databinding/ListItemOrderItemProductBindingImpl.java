/*
 * Builds the order item product binding from an inflated root. mapBindings places the root and
 * fourteen id-mapped views into fifteen slots, and the private constructor casts each slot into
 * the parent constructor's positional parameters. mDirtyFlags records whether a rebind is pending,
 * and all of its reads and writes happen under the instance lock. There are no variables or
 * observed fields, so executeBindings only clears the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ListItemOrderItemProductBindingImpl extends ListItemOrderItemProductBinding {
  @Nullable

      private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable

      private static final SparseIntArray sViewsWithIds;
  // view id -> index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to its slot. For example, the first entry fills slot 1, which the
    // constructor casts to ConstraintLayout and passes as productInfoLayout.
    sViewsWithIds.put(2131362384, 1);
    sViewsWithIds.put(2131362511, 2);
    sViewsWithIds.put(2131362387, 3);
    sViewsWithIds.put(2131362386, 4);
    sViewsWithIds.put(2131362969, 5);
    sViewsWithIds.put(2131363190, 6);
    sViewsWithIds.put(2131362976, 7);
    sViewsWithIds.put(2131362972, 8);
    sViewsWithIds.put(2131362978, 9);
    sViewsWithIds.put(2131362968, 10);
    sViewsWithIds.put(2131362974, 11);
    sViewsWithIds.put(2131361962, 12);
    sViewsWithIds.put(2131361963, 13);
    sViewsWithIds.put(2131363151, 14);
  }
  /**
   * Initialised to -1 so hasPendingBindings is true before the first executeBindings.
   */
  private long mDirtyFlags = -1;
  public ListItemOrderItemProductBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is the slot count: fourteen mapped ids plus the root in slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ListItemOrderItemProductBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, is cast to MaterialCardView and becomes productCard. Slot 8 goes to
    // removeButton and slot 6 to sizeText. A view whose type differs from its cast throws
    // ClassCastException here.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[12], (TextView) bindings[13], (MaterialCardView) bindings[0], (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (Guideline) bindings[2], (TextView) bindings[10], (ImageView) bindings[5], (ImageButton) bindings[8], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[9], (Button) bindings[14], (TextView) bindings[6]);
    // productCard is the root, so this clears the root's tag before setRootTag stores the binding
    // on root.
    this.productCard.setTag(null);
    setRootTag(root);
    // Starts the binding dirty and asks for a rebind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Checked under the same lock that invalidateAll and executeBindings use to write the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets the one flag bit this binding uses. Any nonzero value reads as pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
    // Returns false because no tracked field change calls for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound to the views, so this only resets the flag to 0.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Refuses every variableId, since this layout declares no variables.
    return false;
  }
}
