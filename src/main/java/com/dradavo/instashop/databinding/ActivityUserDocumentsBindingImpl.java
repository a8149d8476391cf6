/*
 * Locates the user documents layout's views and links in the binding of the included toolbar
 * layout, so the two rebind together. mapBindings builds a three-slot array: slot 0 is the root
 * ConstraintLayout, slot 1 is the toolbar binding declared in sIncludes, and slot 2 is the
 * fragment container from sViewsWithIds. Pending state combines the local mDirtyFlags with the
 * toolbar's own state, and invalidateAll and executeBindings are both passed down to the toolbar.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

public class ActivityUserDocumentsBindingImpl extends ActivityUserDocumentsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The toolbar include sits under view 0 and fills bindings slot 1; its layout resource is
    // given alongside it.
    sIncludes.setIncludes(0, new String[] {"layout_toolbar_basic"}, new int[] {1}, new int[] {2131558651});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362490, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityUserDocumentsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityUserDocumentsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for observing the toolbar binding, which is the
    // case onFieldChange handles.
    super(bindingComponent, root, 1, (FragmentContainerView) bindings[2],
        (LayoutToolbarBasicBinding) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the toolbar as a child binding so that its changes reach this one.
    setContainedBinding(this.toolbarBasicBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked after the lock is released, so a toolbar with pending work makes this binding report
    // pending even when mDirtyFlags is 0.
    if (this.toolbarBasicBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidates the toolbar as well, so a full rebind also refreshes the included layout.
    this.toolbarBasicBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeToolbarBasic((LayoutToolbarBasicBinding) variable, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbarBasicBinding.setLifecycleOwner(lifecycleOwner);
  }

  private boolean onChangeToolbarBasic(LayoutToolbarBasicBinding ToolbarBasic, int fieldId) {
    // Only field id 0 sets bit 0x1 and returns true to request a rebind; any other id is ignored.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
    // Runs the toolbar's bindings after the local flags are cleared, so both are brought up to
    // date in the same pass.
    executeBindingsOn(toolbarBasicBinding);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
