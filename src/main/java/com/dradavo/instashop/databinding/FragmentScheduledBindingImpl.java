/*
 * Builds the scheduled-screen binding from an inflated view tree. mapBindings fills a three-slot
 * array from the id table, with slot 0 the root constraint layout and slots 1 and 2 the recycler
 * view and the button. The layout has no variables or observed fields, so the only state is a
 * dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public class FragmentScheduledBindingImpl extends FragmentScheduledBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    sparseViewIds.put(R.id.scheduledRecyclerView, 1);
    sparseViewIds.put(R.id.button1, 2);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * All bits are set at first. Every method that reads or writes this field does so under the
   * instance lock.
   */
  private long mDirtyFlags = -1L;

  public FragmentScheduledBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includedLayouts, sparseViewIds));
  }

  private FragmentScheduledBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is passed first because the base constructor takes the button before the recycler
    // view.
    super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1]);

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

    this.rootLayout.setTag(null);

    this.setRootTag(root);

    // Schedules the first rebind, so hasPendingBindings stays true until it runs.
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
