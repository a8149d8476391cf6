/*
 * Locates the discount row's two mapped views and its root, and tracks pending bindings with one
 * flag word. mapBindings fills a three-slot array, with the root in slot 0, and the private
 * constructor passes slots 1 and 2 to the parent. Since the row has no variables, a binding pass
 * just clears mDirtyFlags.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class ListItemCheckoutDiscountBindingImpl extends ListItemCheckoutDiscountBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set; invalidateAll narrows it to 1, and executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362599, 1);
    sViewsWithIds.put(2131362573, 2);
  }

  public ListItemCheckoutDiscountBindingImpl(@Nullable DataBindingComponent _bindingComponent,
      @NonNull View _root) {
    // Size 3 is the root plus the two entries in sViewsWithIds.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
  }

  private ListItemCheckoutDiscountBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slot 2 becomes divider and slot 1 becomes applyButton, following sViewsWithIds rather than
    // parameter order.
    super(_bindingComponent, _root, 0, (View) _bindings[2], (MaterialButton) _bindings[1]);

    mboundView0 = (ConstraintLayout) _bindings[0];
    // Clears the root's tag before setRootTag records this binding on _root.
    mboundView0.setTag(null);
    setRootTag(_root);
    // Requests the first pass, so hasPendingBindings is true until it runs.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 1L;
        }
    // Called after releasing the lock; requestRebind only schedules the pass.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so this never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the entire pass, because no values are bound.
      mDirtyFlags = 0;
        }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
