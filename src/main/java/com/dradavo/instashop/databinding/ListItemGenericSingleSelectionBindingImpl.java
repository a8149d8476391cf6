/*
 * Finds the selection row's views in an inflated tree, passes them to the parent constructor and
 * tracks pending rebinds. It keeps its own reference to the root ConstraintLayout in mRootLayout,
 * because the parent's rootLayout field is filled from slot 1, not from the root. invalidateAll
 * sets mDirtyFlags, executeBindings clears it and hasPendingBindings reads it, each under the
 * instance lock. The binding has no variables, so no pass writes to the views.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemGenericSingleSelectionBindingImpl extends ListItemGenericSingleSelectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = (ViewDataBinding.IncludedLayouts)null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * Starts with all bits set, so hasPendingBindings returns true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mRootLayout;
  
  static {
    sViewsWithIds.put(2131362619, 1);
    sViewsWithIds.put(2131362618, 2);
    sViewsWithIds.put(2131362623, 3);
    sViewsWithIds.put(2131362621, 4);
    sViewsWithIds.put(2131363125, 5);
    // Example: this id maps to slot 6, which the constructor casts to View and stores as
    // selectionIndicator.
    sViewsWithIds.put(2131362573, 6);
  }
  
  public ListItemGenericSingleSelectionBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 7, sIncludes, sViewsWithIds));
  }
  
  private ListItemGenericSingleSelectionBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Slot 2 becomes checkImage and slot 5 becomes iconImage. A different view type at either id
    // makes the cast throw.
    super(paramDataBindingComponent, paramView, 0, (View)paramArrayOfObject[6], (AppCompatImageView)paramArrayOfObject[2], (ConstraintLayout)paramArrayOfObject[1], (AppCompatTextView)paramArrayOfObject[4], (AppCompatTextView)paramArrayOfObject[3], (AppCompatImageView)paramArrayOfObject[5]);
    this.mRootLayout = (ConstraintLayout)paramArrayOfObject[0];
    this.mRootLayout.setTag(null);
    setRootTag(paramView);
    // Sets the flag and schedules a rebind; that rebind only resets the flag.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
