/*
 * Finds an order row's views in an inflated tree, passes them to the parent constructor and tracks
 * pending rebinds. It keeps the root ConstraintLayout in mRootLayout, because no parent field
 * holds slot 0. mDirtyFlags is the only mutable state: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, all under the instance lock. With no variables,
 * executeBindings writes nothing.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemInstantOrderBindingImpl extends ListItemInstantOrderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = (ViewDataBinding.IncludedLayouts)null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mRootLayout;
  
  static {
    sViewsWithIds.put(2131363145, 1);
    sViewsWithIds.put(2131361953, 2);
    sViewsWithIds.put(2131363146, 3);
    sViewsWithIds.put(2131363197, 4);
    // Example: this id maps to slot 5, which the constructor casts to View and stores as
    // badgeView.
    sViewsWithIds.put(2131361982, 5);
  }
  
  public ListItemInstantOrderBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    // The array has six slots: the root, plus the five mapped ids.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 6, sIncludes, sViewsWithIds));
  }
  
  private ListItemInstantOrderBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Slot 1 becomes orderIcon, slot 3 becomes orderLabel and slot 4 becomes orderStatusText. A
    // view of another type at a mapped id makes its cast throw.
    super(paramDataBindingComponent, paramView, 0, (ImageView)paramArrayOfObject[2], (View)paramArrayOfObject[5], (ImageView)paramArrayOfObject[1], (TextView)paramArrayOfObject[3], (AppCompatTextView)paramArrayOfObject[4]);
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
