/*
 * Locates the payment declined sheet's views and hands them to the base class; it declares no
 * variables, so setVariable and onFieldChange always return false. mapBindings fills a nine-slot
 * array, with slot 0 as the root ConstraintLayout and slots 1 to 8 taken from sViewsWithIds.
 * mDirtyFlags only marks whether a rebind is pending: invalidateAll sets it to 0x1 and requests a
 * rebind, and executeBindings resets it.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

public class BottomSheetDialogFragmentPaymentDeclinedBindingImpl extends BottomSheetDialogFragmentPaymentDeclinedBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Eight ids fill slots 1 to 8; with the root in slot 0, the total passed to mapBindings is 9.
    sViewsWithIds.put(2131362311, 1);
    sViewsWithIds.put(2131363327, 2);
    sViewsWithIds.put(2131362365, 3);
    sViewsWithIds.put(2131362868, 4);
    sViewsWithIds.put(2131362282, 5);
    sViewsWithIds.put(2131363312, 6);
    sViewsWithIds.put(2131362729, 7);
    sViewsWithIds.put(2131362676, 8);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1 so the binding reports pending work until executeBindings first runs.
   */
  private long mDirtyFlags = -1;

  public BottomSheetDialogFragmentPaymentDeclinedBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private BottomSheetDialogFragmentPaymentDeclinedBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots map to parameters out of order: slot 5 becomes actionButton, slot 3 titleText and slot
    // 2 footerText. A layout change must update both the id map and these casts.
    super(bindingComponent, root, 0, (Button) bindings[5], (ImageView) bindings[1],
        (TextView) bindings[3], (AVLoadingIndicatorView) bindings[8], (TextView) bindings[7],
        (NumberPicker) bindings[4], (TextView) bindings[6], (TextView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root view's tag; setRootTag then stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
