/*
 * Locates the header row's text view and root container, and records whether a binding pass is
 * pending. mapBindings fills two slots, root first and then the header text keyed by
 * sViewsWithIds. The private constructor hands the header text to the parent and keeps the root
 * itself. A binding pass only resets mDirtyFlags, since no values are bound.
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

public class ListItemCheckoutHeaderBindingImpl extends ListItemCheckoutHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts fully set so the binding is pending from creation; invalidateAll then sets it to 1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362521, 1);
  }

  public ListItemCheckoutHeaderBindingImpl(@Nullable DataBindingComponent _bindingComponent,
      @NonNull View _root) {
    // Slot count 2 is the root plus one mapped id.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
  }

  private ListItemCheckoutHeaderBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slot 1 becomes headerText.
    super(_bindingComponent, _root, 0, (AppCompatTextView) _bindings[1]);

    mboundView0 = (ConstraintLayout) _bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to _root.
    mboundView0.setTag(null);
    setRootTag(_root);
    // Schedules the first pass, keeping hasPendingBindings true until it runs.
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
    // Runs outside the lock and only schedules executeBindings.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass.
      mDirtyFlags = 0;
        }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
