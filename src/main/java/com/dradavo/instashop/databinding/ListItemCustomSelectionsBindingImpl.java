/*
 * Concrete binding for the custom-selections row. The public constructor runs mapBindings over the
 * inflated tree. The private one casts slots 1 to 5 into the parent's typed fields and keeps slot
 * 0 as the root ConstraintLayout. The layout has no variables or observed fields, so a rebind does
 * nothing but clear mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings resets it, each under the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Layout without expressions; the dirty flag only tracks requested rebinds.
 */
public class ListItemCustomSelectionsBindingImpl extends ListItemCustomSelectionsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here must match the cast order in the private constructor. Slot 0 is the root,
    // so the array size passed to mapBindings is 6 (the root plus five views).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.detailText, 2);
    sViewsWithIds.put(R.id.valueText, 3);
    sViewsWithIds.put(R.id.closeButton, 4);
    sViewsWithIds.put(R.id.backButton, 5);
  }

  @NonNull
  private final ConstraintLayout mRootLayout;
  /**
   * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public ListItemCustomSelectionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListItemCustomSelectionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (ImageButton) bindings[4], (ImageButton) bindings[5]);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings read from the root layout, before setRootTag attaches this
    // binding to the root view.
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There is nothing to push to the views. Clearing the flag is the whole rebind, and it makes
      // hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
}
