/*
 * Locates the impulse products layout's views with no variables to bind. mapBindings returns three
 * slots: 0 is the root ConstraintLayout, and 1 and 2 come from sViewsWithIds. invalidateAll marks
 * the binding dirty and requests a rebind, and executeBindings only clears the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CategoriesImpulseProductsViewV2BindingImpl extends CategoriesImpulseProductsViewV2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Two ids fill slots 1 and 2, giving mapBindings a count of 3 once the root is included.
    sViewsWithIds.put(2131363421, 1);
    sViewsWithIds.put(2131363064, 2);
  }

  private long mDirtyFlags = -1;

  public CategoriesImpulseProductsViewV2BindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CategoriesImpulseProductsViewV2BindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 2 is cast to the RecyclerView and slot 1 to the title text, following the base
    // constructor's parameter order.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
        (RecyclerView) bindings[2], (AppCompatTextView) bindings[1]);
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
      mDirtyFlags = 0x2L;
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
