/*
 * Builds the order-history row binding from an inflated root view. It maps view ids to array slots
 * and hands those slots to the parent constructor. The static id table feeds mapBindings, the
 * private constructor casts each slot, and mDirtyFlags records whether a rebind is pending. The
 * layout has no variables or observed fields, so executeBindings only clears the flag. Content
 * reaches the views through the parent's public fields.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemOrderHistoryBindingImpl extends ListItemOrderHistoryBinding {
  @Nullable

      private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable

      private static final SparseIntArray sViewsWithIds;
  // view id -> index in the bindings array
  static {
    sIncludes = null;
    // Each key is a view id and each value is its slot; slot 0 is left for the root. For example,
    // the first entry fills slot 1, which the constructor casts to FrameLayout and passes as
    // productsContainer.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362681, 1);
    sViewsWithIds.put(2131362145, 2);
    sViewsWithIds.put(2131362297, 3);
    sViewsWithIds.put(2131362146, 4);
    sViewsWithIds.put(2131363382, 5);
    sViewsWithIds.put(2131362358, 6);
    sViewsWithIds.put(2131362352, 7);
    sViewsWithIds.put(2131362875, 8);
    sViewsWithIds.put(2131362878, 9);
    sViewsWithIds.put(2131362598, 10);
    sViewsWithIds.put(2131361953, 11);
    sViewsWithIds.put(2131362573, 12);
  }

  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1;
  public ListItemOrderHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the slot count: the twelve mapped ids plus slot 0 for the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ListItemOrderHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root, cast to ConstraintLayout and stored as rootLayout. If a mapped view has
    // a different type than its cast, the cast throws ClassCastException here.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4], (ConstraintLayout) bindings[3], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[6], (View) bindings[12], (AppCompatImageView) bindings[10], (FrameLayout) bindings[1], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[5]);
    // Clears the root layout's own tag first. setRootTag then stores this binding on root, so the
    // library can find it again from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules a rebind, so a fresh binding starts out pending.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads mDirtyFlags under the same instance lock that invalidateAll and executeBindings use to
    // write it.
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
      // 0x1L is the only flag bit this binding sets. Any nonzero value counts as pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
    // Returning false reports that no observed field change needs a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With no expressions to evaluate, executing only resets the flag to 0, which ends the
      // pending state.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every variableId is rejected with false.
    return false;
  }
}
