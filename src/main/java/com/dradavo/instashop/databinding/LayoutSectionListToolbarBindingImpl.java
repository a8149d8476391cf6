/*
 * Builds the section list toolbar binding from an inflated view. mapBindings fills a five-slot
 * array from the id table, and the private constructor casts slots 1 to 4 into the parent's
 * fields. invalidateAll then marks the binding dirty. A lock-guarded dirty flag is the only state:
 * hasPendingBindings reads it and executeBindings resets it.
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
public class LayoutSectionListToolbarBindingImpl extends LayoutSectionListToolbarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    // Slot 0 is left for the root, so the ids start at 1; the numbers must match the casts in the
    // constructor.
    sparseViewIds = new SparseIntArray();
    sparseViewIds.put(R.id.appBarLayout, 1);
    sparseViewIds.put(R.id.toolbarTitle, 2);
    sparseViewIds.put(R.id.rightActionButton, 3);
    sparseViewIds.put(R.id.backIcon, 4);
  }

  /**
   * -1 sets every bit, so a rebind counts as pending from construction.
   */
  private long mDirtyFlags = -1L;

  public LayoutSectionListToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    // 5 is the array length: slot 0 plus four slots for the ids above.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includedLayouts, sparseViewIds));
  }

  private LayoutSectionListToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is not read here; the casts expect an AppBarLayout, a TextView, an ImageButton and an
    // ImageView at slots 1 to 4.
    super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageButton) bindings[3], (android.widget.ImageView) bindings[4]);
    // Clears the root's tag before setRootTag stores this binding on the root.
    root.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value, including the initial -1, means a rebind is pending.
      if(this.mDirtyFlags != 0L)
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets a single bit and then schedules the rebind through the base class.
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so every id is rejected.
    return false;
  }
}
