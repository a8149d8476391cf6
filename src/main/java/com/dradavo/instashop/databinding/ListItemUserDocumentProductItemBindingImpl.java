/*
 * Finds the product image and name by id, keeps the root layout privately, and tracks a single
 * dirty bit for scheduling rebinds. viewIdMap assigns product_image to slot 1 and product_name to
 * slot 2 of the three-slot array from mapBindings, with the root in slot 0, and the private
 * constructor casts each slot. invalidateAll sets the bit and requests a rebind, and
 * executeBindings clears it, since the binding takes no variables.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemUserDocumentProductItemBindingImpl extends ListItemUserDocumentProductItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(com.dradavo.instashop.R.id.product_image, 1);
    viewIdMap.put(com.dradavo.instashop.R.id.product_name, 2);
  }

  @NonNull
  private final ConstraintLayout root;

  private long dirtyFlags = -1L;

  public ListItemUserDocumentProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 3 covers slot 0 plus the two mapped ids, so adding a mapped view needs both a new
    // viewIdMap entry and a larger count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private ListItemUserDocumentProductItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // invalidateAll runs only after the root tag is set, so the first rebind is requested on a
    // fully built binding.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing to 0 makes hasPendingBindings() report clean until invalidateAll() is called again.
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
