/*
 * Builds the order-history pop-up binding from an already inflated view tree. The layout binds no
 * variables or observed fields, so its only state is a dirty flag. The public constructor has
 * mapBindings fill a four-slot array, and the private one casts the slots into the base fields.
 * invalidateAll then marks the binding dirty and requests a rebind, and executeBindings completes
 * that rebind by clearing the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public class FragmentOrderHistoryPopUpBindingImpl extends FragmentOrderHistoryPopUpBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    // Each entry maps a view id to its slot in the bindings array. Slot 0 is absent here; the
    // constructor reads it as the root constraint layout.
    sparseViewIds.put(R.id.textView3, 1);
    sparseViewIds.put(R.id.recyclerView, 2);
    sparseViewIds.put(R.id.button2, 3);
  }

  /**
   * Starts with all bits set. The constructor's invalidateAll narrows it to 1, and executeBindings
   * resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentOrderHistoryPopUpBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includedLayouts, sparseViewIds));
  }

  private FragmentOrderHistoryPopUpBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The cast order follows the base constructor, not the slot numbers: button is slot 3 but
    // comes first.
    super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);

    // Clears the root's tag before setRootTag stores this binding on root.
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
