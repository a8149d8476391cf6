/*
 * Finds the tab bar layout's views and fills the base class fields; the binding has no variables
 * or expressions. The public constructor walks the root once through mapBindings, which returns a
 * five-slot array laid out by sViewsWithIds, and the private constructor casts those slots into
 * the base constructor. mDirtyFlags records whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it, and every access holds the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;

public class ActivityTabBarBindingImpl extends ActivityTabBarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each entry maps a view id to a slot in the bindings array. Slot 0 holds the root, so these
    // fill slots 1 to 4 and mapBindings is told 5.
    sViewsWithIds.put(2131362489, 1);
    sViewsWithIds.put(2131361895, 2);
    sViewsWithIds.put(2131362573, 3);
    sViewsWithIds.put(2131362785, 4);
  }

  /**
   * Starts at -1, with every bit set, so a new binding reports pending work until its first
   * executeBindings.
   */
  private long mDirtyFlags = -1;

  public ActivityTabBarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityTabBarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the base constructor's parameter order, not slot order: slot 2 becomes
    // mainOverlay and slot 1 becomes root.
    super(bindingComponent, root, 0, (ToolTipRelativeLayout) bindings[2],
        (ConstraintLayout) bindings[0], (FrameLayout) bindings[1], (View) bindings[3],
        (BottomNavigationView) bindings[4]);
    // Clears the tag left on the root layout before setRootTag attaches this binding to the root
    // view.
    this.rootLayout.setTag(null);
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
