/*
 * Builds the partial-substitution product binding from an inflated root. mapBindings fills ten
 * slots from the static id table, and the private constructor casts them into the parent's
 * positional parameters. mDirtyFlags, guarded by the instance lock, marks whether a rebind is
 * pending. The layout has no variables or observed fields, so a rebind only resets the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class ListItemPartialSubstitutionProductBindingImpl extends ListItemPartialSubstitutionProductBinding {
  @Nullable

      private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable

      private static final SparseIntArray sViewsWithIds;
  // view id -> index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots 1 to 9, and slot 0 is the root. The first entry fills slot 1, which
    // the constructor casts to ImageView and passes as preview.
    sViewsWithIds.put(2131362969, 1);
    sViewsWithIds.put(2131362345, 2);
    sViewsWithIds.put(2131362978, 3);
    sViewsWithIds.put(2131362968, 4);
    sViewsWithIds.put(2131362974, 5);
    sViewsWithIds.put(2131362384, 6);
    sViewsWithIds.put(2131362511, 7);
    sViewsWithIds.put(2131362387, 8);
    sViewsWithIds.put(2131362386, 9);
  }
  /**
   * -1 sets all bits, so the binding reports pending bindings until executeBindings first runs.
   */
  private long mDirtyFlags = -1;
  public ListItemPartialSubstitutionProductBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 slots are used: nine mapped ids plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ListItemPartialSubstitutionProductBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 0, the root, must be a MaterialCardView and becomes container. Slot 6 becomes layout,
    // and slot 3 becomes title. A type mismatch at any slot throws ClassCastException.
    super(bindingComponent, root, 0, (MaterialCardView) bindings[0], (TextView) bindings[2], (ConstraintLayout) bindings[6], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[8], (Guideline) bindings[7], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3]);
    // container is the root, so its tag is cleared before setRootTag records this binding on root.
    this.container.setTag(null);
    setRootTag(root);
    // Leaves the new binding dirty with a rebind requested.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads the flag under the instance lock shared with its writers.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1L is the only flag bit in use; any nonzero value counts as pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
    // No tracked fields exist, so no change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With nothing to bind, executing only resets the flag to 0.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist in this layout, so every id is rejected.
    return false;
  }
}
