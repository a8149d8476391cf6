/*
 * Concrete binding of activity_personal_data. A single mapBindings pass locates the toolbar, the
 * list and the progress bar by id. The toolbar view is wrapped in a new
 * LayoutToolbarBasicBindingImpl, and all three reach the base class fields. invalidateAll sets
 * mDirtyFlags and executeBindings clears it; nothing else changes, since the layout binds no data.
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
public class ActivityPersonalDataBindingImpl extends ActivityPersonalDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    sparseViewIds.put(R.id.toolbar, 1);
    sparseViewIds.put(R.id.recyclerView, 2);
    // Slots after the root are toolbar at 1, recyclerView at 2 and loadingIndicator at 3.
    sparseViewIds.put(R.id.loadingIndicator, 3);
  }

  private long mDirtyFlags = -1L;

  public ActivityPersonalDataBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    // Four slots: the root plus three ids.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includedLayouts, sparseViewIds));
  }

  private ActivityPersonalDataBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The cast order must match slots 2 and 3 in sparseViewIds.
    super(bindingComponent, root, 0, new LayoutToolbarBasicBindingImpl(bindingComponent, (View) bindings[1]), (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.ProgressBar) bindings[3]);
    // Clears the root tag that was read during mapping.
    root.setTag(null);
    this.setRootTag(root);
    // Runs last, so a scheduled rebind sees a finished object.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(this.mDirtyFlags != 0L)
        return true;
    }
    // Checks only this binding's own flag.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is unhandled here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all a rebind does, since no view takes bound data.
      mDirtyFlags = 0;
    }
  }
}
