/*
 * Locates the comments row's views, keeps its own reference to the root container, and tracks
 * whether a binding pass is pending. mapBindings fills a four-slot array: the root in slot 0 and
 * the three id-mapped views in slots 1 to 3. The private constructor casts those slots into the
 * parent's fields. With no variables or observables, a binding pass only resets mDirtyFlags.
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

import com.google.android.material.textfield.TextInputEditText;

public class ListItemCheckoutCommentsBindingImpl extends ListItemCheckoutCommentsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 sets every bit, so the binding reads as pending even before invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The three entries plus the root make the four slots requested from mapBindings.
    sViewsWithIds.put(2131362619, 1);
    sViewsWithIds.put(2131362277, 2);
    sViewsWithIds.put(2131362524, 3);
  }

  public ListItemCheckoutCommentsBindingImpl(@Nullable DataBindingComponent _bindingComponent,
      @NonNull View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
  }

  private ListItemCheckoutCommentsBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slots follow sViewsWithIds: slot 2 becomes commentInput, slot 3 becomes commentText, and
    // slot 1 is passed as rootLayout.
    super(_bindingComponent, _root, 0, (TextInputEditText) _bindings[2], (AppCompatTextView) _bindings[3], (ConstraintLayout) _bindings[1]);

    // The root is held in this class rather than the parent. Its tag is cleared before setRootTag
    // attaches this binding to _root.
    mboundView0 = (ConstraintLayout) _bindings[0];
    mboundView0.setTag(null);
    setRootTag(_root);
    // Schedules the first pass; hasPendingBindings returns true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Shares its lock with the methods that write mDirtyFlags.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are evaluated, so resetting the flags completes the pass.
      mDirtyFlags = 0;
        }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports no variable id as handled.
    return false;
  }
}
