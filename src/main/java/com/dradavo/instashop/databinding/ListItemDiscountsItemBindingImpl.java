/*
 * Finds the discount row's views in an inflated tree, passes them to the parent constructor and
 * tracks whether a rebind is pending. Construction fills a ten-slot array through sViewsWithIds,
 * clears the root's tag, registers the binding on the root and calls invalidateAll. mDirtyFlags is
 * read and written under the instance lock and is the only mutable state. The binding has no
 * variables or observed fields, so executeBindings writes nothing to the views.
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

public class ListItemDiscountsItemBindingImpl extends ListItemDiscountsItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = (ViewDataBinding.IncludedLayouts)null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
   * Any non-zero value means a rebind is due.
   */
  private long mDirtyFlags = -1L;
  
  static {
    sViewsWithIds.put(2131362297, 1);
    sViewsWithIds.put(2131362618, 2);
    sViewsWithIds.put(2131363294, 3);
    sViewsWithIds.put(2131362623, 4);
    sViewsWithIds.put(2131362621, 5);
    sViewsWithIds.put(2131362627, 6);
    sViewsWithIds.put(2131362625, 7);
    // Example: the view with this id lands in slot 8, which the constructor casts to
    // AppCompatImageView and stores as chevronImage.
    sViewsWithIds.put(2131363125, 8);
    sViewsWithIds.put(2131362573, 9);
  }
  
  public ListItemDiscountsItemBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    // The array has ten slots: slot 0 for the root, plus one for each of the nine mapped ids.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 10, sIncludes, sViewsWithIds));
  }
  
  private ListItemDiscountsItemBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Slots are picked to fit the parent's parameter order, so slot 9 becomes dividerView and slot
    // 0 becomes rootLayout. A view of another type at a mapped id makes its cast throw.
    super(paramDataBindingComponent, paramView, 0, (ConstraintLayout)paramArrayOfObject[1], (View)paramArrayOfObject[9], (AppCompatImageView)paramArrayOfObject[2], (ConstraintLayout)paramArrayOfObject[0], (AppCompatTextView)paramArrayOfObject[5], (AppCompatTextView)paramArrayOfObject[4], (AppCompatTextView)paramArrayOfObject[7], (AppCompatTextView)paramArrayOfObject[6], (AppCompatImageView)paramArrayOfObject[8], (ConstraintLayout)paramArrayOfObject[3]);
    this.rootLayout.setTag(null);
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
