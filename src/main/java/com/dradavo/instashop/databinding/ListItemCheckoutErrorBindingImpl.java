/*
 * Locates the error row's text view and root container, and tracks pending bindings in
 * mDirtyFlags. mapBindings fills a two-slot array, root in slot 0 and the error text in slot 1.
 * With no variables or observables, a binding pass only resets the flags.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemCheckoutErrorBindingImpl extends ListItemCheckoutErrorBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 marks every bit dirty until invalidateAll narrows it to 1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362444, 1);
  }

  public ListItemCheckoutErrorBindingImpl(@Nullable DataBindingComponent _bindingComponent,
      @NonNull View _root) {
    // Two slots: the root plus the one id in sViewsWithIds.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
  }

  private ListItemCheckoutErrorBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slot 1, the only id-mapped view, becomes errorText.
    super(_bindingComponent, _root, 0, (AppCompatTextView) _bindings[1]);

    mboundView0 = (ConstraintLayout) _bindings[0];
    // The root's tag is cleared before setRootTag attaches this binding to the view.
    mboundView0.setTag(null);
    setRootTag(_root);
    // Schedules the first pass; hasPendingBindings returns true until executeBindings resets the
    // flags.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that guards every write of mDirtyFlags.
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
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observables, so a field change never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so resetting the flags completes the pass.
      mDirtyFlags = 0;
        }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
