/*
 * Binds the web view activity layout and treats the included toolbar as a child binding.
 * mapBindings returns three slots: 0 is the root ConstraintLayout, 1 is the toolbar binding from
 * sIncludes, and 2 is the WebView found through sViewsWithIds. hasPendingBindings, invalidateAll
 * and executeBindings each consult or forward to the toolbar after handling the local mDirtyFlags
 * under the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Declares that view 0 contains one include of the toolbar layout, whose binding goes into
    // slot 1.
    sIncludes.setIncludes(0, new String[] {"layout_toolbar_basic"}, new int[] {1}, new int[] {2131558651});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363494, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1 so that the object counts as dirty before invalidateAll has run.
   */
  private long mDirtyFlags = -1;

  public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The toolbar comes from slot 1 and the WebView from slot 2, matching the base constructor's
    // order. The local field count of 1 lets field 0 track the toolbar.
    super(bindingComponent, root, 1, (LayoutToolbarBasicBinding) bindings[1],
        (WebView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes the toolbar a child so that its field changes reach onFieldChange here with
    // localFieldId 0.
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
    // The toolbar's pending state counts as this binding's, even when the local flags are zero.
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

  private boolean onChangeToolbarBasic(LayoutToolbarBasicBinding ToolbarBasic, int fieldId) {
    // Field id 0 marks bit 0x1 dirty and asks for a rebind by returning true; other ids return
    // false.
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
    // Forwards execution to the toolbar so that its views update in the same pass.
    executeBindingsOn(toolbarBasicBinding);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
