/*
 * Builds the product row binding from an inflated root. mapBindings fills fifteen slots from the
 * fourteen-entry id table plus the root, and the private constructor casts each slot into the
 * parent's positional parameters. mDirtyFlags, read and written only under the instance lock, says
 * whether a rebind is pending. With no variables or observed fields, executeBindings only clears
 * it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ListItemProductBindingImpl extends ListItemProductBinding {
  @Nullable

      private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable

      private static final SparseIntArray sViewsWithIds;
  // view id -> index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots. For example, the second entry fills slot 2, which the constructor
    // casts to ImageButton and passes as starBtn.
    sViewsWithIds.put(2131362969, 1);
    sViewsWithIds.put(2131363025, 2);
    sViewsWithIds.put(2131362976, 3);
    sViewsWithIds.put(2131362972, 4);
    sViewsWithIds.put(2131362978, 5);
    sViewsWithIds.put(2131362968, 6);
    sViewsWithIds.put(2131362974, 7);
    sViewsWithIds.put(2131362958, 8);
    sViewsWithIds.put(2131362384, 9);
    sViewsWithIds.put(2131362387, 10);
    sViewsWithIds.put(2131362386, 11);
    sViewsWithIds.put(2131361962, 12);
    sViewsWithIds.put(2131361963, 13);
    sViewsWithIds.put(2131363151, 14);
  }
  /**
   * Starts at -1, with every bit set, so the binding counts as pending until its first
   * executeBindings.
   */
  private long mDirtyFlags = -1;
  public ListItemProductBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is the slot count: the root in slot 0 plus fourteen mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ListItemProductBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, is cast to MaterialCardView and becomes productCard. Slot 14 becomes
    // substitutionsButton. Any view whose type differs from its cast throws ClassCastException.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[12], (TextView) bindings[13], (MaterialCardView) bindings[0], (ConstraintLayout) bindings[9], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[6], (ImageView) bindings[1], (ImageButton) bindings[4], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[5], (ImageButton) bindings[2], (Button) bindings[14]);
    // productCard is the root, so its tag is cleared before setRootTag stores this binding on
    // root.
    this.productCard.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind right after construction.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Uses the same lock as invalidateAll and executeBindings, so it sees their latest write.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets the single flag bit this binding uses; any nonzero value means pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
    // Returns false because no tracked field change requires a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so this only resets the flag to 0.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every variableId is refused.
    return false;
  }
}
