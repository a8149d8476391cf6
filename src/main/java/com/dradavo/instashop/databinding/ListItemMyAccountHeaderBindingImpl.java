/*
 * Wires the account header layout to its binding. A static table records that the view at index 0
 * includes the discounts header, whose binding goes in slot 1. mapBindings walks the root view
 * into a 2-slot array, and the constructor casts those slots into the root layout and the nested
 * binding. The only state is one dirty-flag word: invalidateAll sets it and cascades to the nested
 * binding, hasPendingBindings checks both, and executeBindings clears it before running the nested
 * binding's pending work.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Layout without expressions; the dirty flag only tracks requested rebinds.
 */
public class ListItemMyAccountHeaderBindingImpl extends ListItemMyAccountHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The size 2 matches the two binding slots that mapBindings fills, the root at 0 and the
    // include at 1. setIncludes attaches the include to the view at index 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, new String[] {"list_item_discounts_header"}, new int[] {1}, new int[] {R.layout.list_item_discounts_header});
    sViewsWithIds = new SparseIntArray();
  }

  @NonNull
  private final LinearLayout mRootLayout;
  private long mDirtyFlags = -1L;

  public ListItemMyAccountHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ListItemMyAccountHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (ListItemDiscountsHeaderBinding) bindings[1]);
    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The value only has to be non-zero for hasPendingBindings to report work. 0x2 leaves bit
      // 0x1 free, the bit belonging to the single local field slot passed to super.
      mDirtyFlags = 0x2L;
    }
    includedHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Runs the nested header's pending bindings in the same pass as this binding, so the included
    // views update together with this one.
    executeBindingsOn(includedHeader);
  }
}
