/*
 * Binds a layout whose root ConstraintLayout holds a fragment container and an included toolbar
 * layout, and declares no variables of its own. The dirty flags record only the first pass and
 * toolbar changes. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the toolbar binding, so parent and child stay in step.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class ActivityScheduledBindingImpl extends ActivityScheduledBinding {

  /**
   * Three slots in all. The included toolbar layout is placed in slot 1 under the root at index 0.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);

  static {
    sIncludes.setIncludes(0, new String[]{"layout_toolbar_basic"}, new int[]{1}, new int[]{com.dradavo.instashop.R.layout.layout_toolbar_basic});
  }

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 2 holds the container, which is found by its id because it carries no binding tag.
    sViewsWithIds.put(com.dradavo.instashop.R.id.container, 2);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // bit 0x1: included toolbar changed, bit 0x2: first binding pass
  private long mDirtyFlags = -1L;

  public ActivityScheduledBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityScheduledBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.fragment.app.FragmentContainerView) bindings[2]
        , (com.dradavo.instashop.databinding.LayoutToolbarBasicBinding) bindings[1]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Ties the toolbar binding to this one, so the toolbar is rebound as part of this binding's
    // passes.
    setContainedBinding(this.toolbarBasic);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // The child is invalidated as well, so its views are redone on the next pass and not only this
    // binding's.
    toolbarBasic.invalidateAll();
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
    if (toolbarBasic.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Local field 0 is the toolbar binding; a field id 0 change from it sets bit 0x1.
        return onChangeToolbarBasic((com.dradavo.instashop.databinding.LayoutToolbarBasicBinding) variable,
            fieldId);
    }
    return false;
  }

  private boolean onChangeToolbarBasic(LayoutToolbarBasicBinding ToolbarBasic, int fieldId) {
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
    // Passed down so that LiveData observed inside the toolbar follows the same lifecycle as this
    // binding.
    this.toolbarBasic.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Touches no view of its own; the only work is running the toolbar's pending bindings.
    executeBindingsOn(toolbarBasic);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so every id is rejected.
    return false;
  }
}
