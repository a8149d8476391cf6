/*
 * Concrete binding for the super-store list item that finds its views by id and tracks whether a
 * rebind is pending. viewIdMap assigns each id a slot in the array that mapBindings fills, with
 * slot 0 holding the root, and the private constructor casts those slots into the parent's fields.
 * No variables are accepted, so setVariable and onFieldChange always return false, and
 * executeBindings only clears the flag that invalidateAll sets.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synnapps.carouselview.R;

public class ListItemSuperStoreBindingImpl extends ListItemSuperStoreBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(com.dradavo.instashop.R.id.card_view, 1);
    viewIdMap.put(R.id.image, 2);
    viewIdMap.put(com.dradavo.instashop.R.id.title, 3);
  }

  /**
   * Starts at -1 so every bit reads dirty until invalidateAll() runs in the constructor.
   */
  private long dirtyFlags = -1L;

  public ListItemSuperStoreBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a four-slot array: slot 0 for the root and slots 1 to 3 from viewIdMap, so
    // the count must be one more than the largest mapped slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  private ListItemSuperStoreBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The third argument, 0, is the number of observed local fields; with none, onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0
        , (com.google.android.material.card.MaterialCardView) bindings[1]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    // Clears the root's tag so that setRootTag can store this binding there, which lets the
    // binding be found again from the view.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 (0x1) is the only flag this binding uses; requestRebind then schedules
        // executeBindings to clear it.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
