/*
 * Finds the licence row's text view, passes it to the parent constructor and tracks whether a
 * rebind is pending. The root ConstraintLayout from slot 0 is kept in mRootLayout, and its tag is
 * cleared before the binding registers itself on the root. invalidateAll sets mDirtyFlags,
 * executeBindings clears it and hasPendingBindings reads it, all under the instance lock.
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

public class ListItemLicenceButtonBindingImpl extends ListItemLicenceButtonBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = (ViewDataBinding.IncludedLayouts)null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * Starts with all bits set, so a rebind counts as pending from construction.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mRootLayout;
  
  static {
    sViewsWithIds.put(2131362656, 1);
  }
  
  public ListItemLicenceButtonBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    // The array has two slots: the root at 0 and the one mapped id at 1.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, sIncludes, sViewsWithIds));
  }
  
  private ListItemLicenceButtonBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramDataBindingComponent, paramView, 0, (AppCompatTextView)paramArrayOfObject[1]);
    this.mRootLayout = (ConstraintLayout)paramArrayOfObject[0];
    this.mRootLayout.setTag(null);
    setRootTag(paramView);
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
    // Called after the lock is released, so scheduling does not hold this instance's monitor.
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
    // No variables are declared, so every id is reported as not handled.
    return false;
  }
}
