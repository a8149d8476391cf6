/*
 * Locates the toggle row's views and root, fills the parent's fields, and tracks pending bindings.
 * mapBindings walks the row once into a seven-slot array: root in slot 0, then the six views keyed
 * in sViewsWithIds in slots 1 to 6. The private constructor casts each slot to its parent
 * parameter. No variables or observables are handled, so a binding pass only resets mDirtyFlags.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemCheckoutToggleBindingImpl extends ListItemCheckoutToggleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 sets every bit, so the binding is pending before the constructor's invalidateAll sets it to
   * 1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362619, 1);
    sViewsWithIds.put(2131362618, 2);
    sViewsWithIds.put(2131362623, 3);
    sViewsWithIds.put(2131362621, 4);
    sViewsWithIds.put(2131363237, 5);
    sViewsWithIds.put(2131362573, 6);
  }

  public ListItemCheckoutToggleBindingImpl(@Nullable DataBindingComponent _bindingComponent,
      @NonNull View _root) {
    // Size 7 is the six mapped ids plus the root.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, sIncludes, sViewsWithIds));
  }

  private ListItemCheckoutToggleBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slots are matched to parameters out of order: slot 6 becomes divider, slot 2 icon, slot 4
    // titleText, slot 3 subtitleText, slot 5 toggleSwitch, and slot 1 is passed as rootLayout.
    super(_bindingComponent, _root, 0, (View) _bindings[6], (AppCompatImageView) _bindings[2], (ConstraintLayout) _bindings[1], (AppCompatTextView) _bindings[4], (AppCompatTextView) _bindings[3], (SwitchCompat) _bindings[5]);

    mboundView0 = (ConstraintLayout) _bindings[0];
    // The root's tag is cleared before setRootTag attaches this binding to _root.
    mboundView0.setTag(null);
    setRootTag(_root);
    // Schedules the first pass; until it runs, hasPendingBindings returns true.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Uses the same monitor as the methods that write mDirtyFlags.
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
    // Runs after the lock is released; requestRebind defers the actual pass.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are bound, so resetting the flags completes the pass.
      mDirtyFlags = 0;
        }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every variable id.
    return false;
  }
}
