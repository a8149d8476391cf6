/*
 * Locates the views of the basic checkout row, fills the abstract binding's fields, and tracks
 * whether a binding pass is pending. The public constructor calls mapBindings, which walks the row
 * once and fills an array: the root goes in slot 0 and the views keyed in sViewsWithIds go in
 * slots 1 to 9. The private constructor casts those slots into the parent's fields. No variables
 * or observable fields are handled, so a binding pass only clears mDirtyFlags.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public class ListItemCheckoutBasicBindingImpl extends ListItemCheckoutBasicBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending from the start. The
   * constructor's invalidateAll then sets it to 1, and executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Each view id maps to its slot in the bindings array. The nine entries plus the root in slot
    // 0 give the array size of 10 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362297, 1);
    sViewsWithIds.put(2131362618, 2);
    sViewsWithIds.put(2131362623, 3);
    sViewsWithIds.put(2131362621, 4);
    sViewsWithIds.put(2131361953, 5);
    sViewsWithIds.put(2131362573, 6);
    sViewsWithIds.put(2131362867, 7);
    sViewsWithIds.put(2131362410, 8);
    sViewsWithIds.put(2131362721, 9);
  }

  public ListItemCheckoutBasicBindingImpl(@Nullable DataBindingComponent _bindingComponent,
      @NonNull View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 10, sIncludes, sViewsWithIds));
  }

  private ListItemCheckoutBasicBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slot order follows sViewsWithIds, not field order. For example, slot 5 becomes imageLeft,
    // slot 9 becomes inputEdit, and slot 0, the root, becomes containerEnd.
    super(_bindingComponent, _root, 0, (AppCompatImageView) _bindings[5], (ConstraintLayout) _bindings[1], (TextInputLayout) _bindings[8], (View) _bindings[6], (AppCompatImageView) _bindings[2], (ConstraintLayout) _bindings[0], (AppCompatTextView) _bindings[4], (AppCompatTextView) _bindings[3], (AppCompatAutoCompleteTextView) _bindings[9], (ConstraintLayout) _bindings[7]);

    // Clears the root's tag before setRootTag attaches this binding to the same view.
    containerEnd.setTag(null);
    setRootTag(_root);
    // Marks the binding dirty and schedules a first pass, so hasPendingBindings returns true until
    // that pass runs.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same monitor that invalidateAll and executeBindings hold when they
    // write them.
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
    // Runs outside the lock; requestRebind schedules a pass instead of running executeBindings
    // inline.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the parent is 0, so no field is registered, and no change
    // ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to push into the views, so clearing the flags is the whole pass.
      mDirtyFlags = 0;
        }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, meaning no variable is accepted.
    return false;
  }
}
