/*
 * Builds the pop-up row binding from an inflated root. mapBindings fills four slots from the
 * static id table, and the private constructor casts them into the parent's fields while keeping
 * slot 0 as its own root reference. mDirtyFlags is the only state and is guarded by the instance
 * lock. With no variables or observed fields, a rebind only clears that flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemOrderHistoryPopUpBindingImpl extends ListItemOrderHistoryPopUpBinding {
  @Nullable

      private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable

      private static final SparseIntArray sViewsWithIds;
  // view id -> index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Three ids map to slots 1 to 3, and slot 0 is the root. The first entry fills slot 1, which
    // becomes popUpLayout.
    sViewsWithIds.put(2131362619, 1);
    sViewsWithIds.put(2131362618, 2);
    sViewsWithIds.put(2131362623, 3);
  }
  /**
   * The root ConstraintLayout, held here because the parent has no field for it.
   */
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * -1 sets every bit, so the binding counts as pending until executeBindings first runs.
   */
  private long mDirtyFlags = -1;
  public ListItemOrderHistoryPopUpBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the slot count: the root plus the three mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ListItemOrderHistoryPopUpBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[3]);
    // Slot 0 must be a ConstraintLayout; any other root type fails this cast.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so hasPendingBindings is true right after
    // construction.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1L is the single flag used here; any nonzero value means a rebind is pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
    // false tells the base class that no tracked field change needs a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so executing only resets the flag to 0 under the lock.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist in this layout, so every id is refused with false.
    return false;
  }
}
