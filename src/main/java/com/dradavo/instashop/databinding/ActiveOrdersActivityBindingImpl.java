/*
 * The constructor maps only the root view (one slot, no id table), stores this binding on it and
 * calls invalidateAll. invalidateAll sets the dirty flag to 1 and requests a rebind.
 * hasPendingBindings reports true until executeBindings sets the flag back to 0.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for a layout with no variables or bound views, so a rebind only clears the dirty state.
 */
public class ActiveOrdersActivityBindingImpl extends ActiveOrdersActivityBinding {
  /**
   * Starts at -1, so the binding counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public ActiveOrdersActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    super(bindingComponent, view, 0);
    mapBindings(bindingComponent, view, 1, null, null);
    view.setTag(null);
    this.setRootTag(view);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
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
}
