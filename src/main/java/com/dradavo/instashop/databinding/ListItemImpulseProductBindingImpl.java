/*
 * Finds a product card's views in an inflated tree, passes them to the parent constructor and
 * tracks whether a rebind is pending. Here the root itself is the card, so slot 0 becomes cardView
 * and no separate root reference is kept. mDirtyFlags is guarded by the instance lock;
 * invalidateAll sets it and executeBindings clears it. With no variables, executeBindings changes
 * no view.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ListItemImpulseProductBindingImpl extends ListItemImpulseProductBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = (ViewDataBinding.IncludedLayouts)null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * Starts with every bit set. Any non-zero value makes hasPendingBindings return true.
   */
  private long mDirtyFlags = -1L;
  
  static {
    sViewsWithIds.put(2131362969, 1);
    sViewsWithIds.put(2131362976, 2);
  }
  
  public ListItemImpulseProductBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    // The array has three slots: the root card at 0 and the two mapped ids at 1 and 2.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 3, sIncludes, sViewsWithIds));
  }
  
  private ListItemImpulseProductBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramDataBindingComponent, paramView, 0, (MaterialCardView)paramArrayOfObject[0], (ImageView)paramArrayOfObject[1], (AppCompatTextView)paramArrayOfObject[2]);
    // Clears the card's tag after view mapping has read it. setRootTag then records this binding
    // on the root view, so it can be looked up from that view.
    this.cardView.setTag(null);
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
