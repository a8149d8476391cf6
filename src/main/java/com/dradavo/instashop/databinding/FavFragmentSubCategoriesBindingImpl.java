/*
 * Builds the view binding for a layout holding a loading indicator, several text views, a tab
 * layout and a ViewPager2. The public constructor has mapBindings gather nine slots by view id,
 * and the private constructor casts slots 1 to 8 into the superclass; slot 0 is never read. With
 * no variables or observed fields, the dirty flag is the only state: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding for a layout with no variables or observed fields, so a rebind only clears the dirty
 * state.
 */
public class FavFragmentSubCategoriesBindingImpl extends FavFragmentSubCategoriesBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    // Each id maps to its slot in the bindings array, and the slot numbers must match the casts in
    // the private constructor; for example, slot 6 is cast to TabLayout.
    sparseViewIds.put(R.id.loadingIndicator, 1);
    sparseViewIds.put(R.id.contentLayout, 2);
    sparseViewIds.put(R.id.descriptionText, 3);
    sparseViewIds.put(R.id.nameText, 4);
    sparseViewIds.put(R.id.favTopText, 5);
    sparseViewIds.put(R.id.tabLayout, 6);
    sparseViewIds.put(R.id.viewPager, 7);
    sparseViewIds.put(R.id.emptyText, 8);
  }

  /**
   * Starts at -1, with all bits set, so hasPendingBindings is already true before the
   * constructor's invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FavFragmentSubCategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 9, includedLayouts, sparseViewIds));
  }

  private FavFragmentSubCategoriesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.wang.avi.AVLoadingIndicatorView) bindings[1], (android.widget.LinearLayout) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (com.google.android.material.tabs.TabLayout) bindings[6], (androidx.viewpager2.widget.ViewPager2) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[8]);
    // Clears the root's layout tag before setRootTag stores this binding on it.
    root.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(this.mDirtyFlags != 0L)
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
