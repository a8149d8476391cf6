/*
 * Builds the settings binding from an inflated view tree. mapBindings fills a two-slot array, with
 * slot 0 the root constraint layout and slot 1 the recycler view found by id. The layout binds no
 * variables, so the only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    // The id settingsRecyclerView fills slot 1, which the constructor stores in the base field
    // recyclerView.
    sparseViewIds.put(R.id.settingsRecyclerView, 1);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Stays -1 until the constructor's invalidateAll sets it to 1; executeBindings then sets it to
   * 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includedLayouts, sparseViewIds));
  }

  private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

    this.rootLayout.setTag(null);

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
    // No field is observed, so a change never marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * The layout has no variables, so every id is rejected with false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
