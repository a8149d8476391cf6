/*
 * Binds a product search layout: a root ConstraintLayout with a content frame, a product list, a
 * state layout, a progress wheel and an included search toolbar layout, and no variables. The
 * dirty flags record only the first pass and toolbar changes. Invalidation, pending checks,
 * lifecycle owner and executeBindings are all forwarded to the toolbar binding, so the two rebind
 * together.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class ActivitySearchProductsBindingImpl extends ActivitySearchProductsBinding {

  /**
   * Six slots: the root at 0, the included toolbar at 1, and 2 to 5 from sViewsWithIds.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);

  static {
    sIncludes.setIncludes(0, new String[]{"layout_toolbar_search_products"}, new int[]{1}, new int[]{com.dradavo.instashop.R.layout.layout_toolbar_search_products});
  }

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.dradavo.instashop.R.id.container, 2);
    sViewsWithIds.put(com.dradavo.instashop.R.id.product_list, 3);
    // Slot 4 receives the RelativeLayout that the constructor passes as stateLayout.
    sViewsWithIds.put(2131363310, 4);
    sViewsWithIds.put(com.dradavo.instashop.R.id.progress_wheel, 5);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // bit 0x1: included toolbar changed, bit 0x2: first binding pass
  private long mDirtyFlags = -1L;

  public ActivitySearchProductsBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivitySearchProductsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 holds the included toolbar's binding object, not a view, which is why it is cast to
    // LayoutToolbarSearchProductsBinding.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.ListView) bindings[3]
        , (com.dradavo.instashop.customProgressWheel.ProgressWheel) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.dradavo.instashop.databinding.LayoutToolbarSearchProductsBinding) bindings[1]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Ties the toolbar binding to this one, so the toolbar rebinds as part of this binding's
    // passes.
    setContainedBinding(this.toolbarSearchProducts);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidating the child too means the toolbar's views are redone on the next pass.
    toolbarSearchProducts.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts as pending here, even when this binding's own flags are
    // zero.
    if (toolbarSearchProducts.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Local field 0 is the toolbar binding; a field id 0 change from it sets bit 0x1.
        return onChangeToolbarSearchProducts((com.dradavo.instashop.databinding.LayoutToolbarSearchProductsBinding) variable,
            fieldId);
    }
    return false;
  }

  private boolean onChangeToolbarSearchProducts(
      LayoutToolbarSearchProductsBinding ToolbarSearchProducts, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed down so that the toolbar's LiveData observers follow the same lifecycle.
    this.toolbarSearchProducts.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // No views of its own are bound; the pass only runs the toolbar's pending bindings.
    executeBindingsOn(toolbarSearchProducts);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so every id is rejected.
    return false;
  }
}
