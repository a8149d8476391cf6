/*
 * Binds a layout whose only content is an included layout_info_view and keeps that nested binding
 * in step with this one. The static block registers the include so that mapBindings places the
 * nested binding in slot 1. The constructor marks it as contained, and invalidateAll,
 * hasPendingBindings and executeBindings each pass through to it. Changes reported for the nested
 * binding arrive through onFieldChange and set bit 0 of dirtyFlags.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemUserDocumentInfoBindingImpl extends ListItemUserDocumentInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // IncludedLayouts(2) is sized for two slots, and setIncludes(0, ...) places the include under
    // the view in slot 0 (the root) with its binding stored in slot 1.
    includedLayouts = new ViewDataBinding.IncludedLayouts(2);
    includedLayouts.setIncludes(0, new String[] {"layout_info_view"}, new int[] {1}, new int[] {com.dradavo.instashop.R.layout.layout_info_view});
    viewIdMap = null;
  }

  @NonNull
  private final ConstraintLayout root;

  private long dirtyFlags = -1L;

  public ListItemUserDocumentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }

  private ListItemUserDocumentInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves local field id 0 for the nested binding, which is the id
    // that onFieldChange switches on.
    super(bindingComponent, root, 1
        , (com.dradavo.instashop.databinding.LayoutInfoViewBinding) bindings[1]
        );
    // Marking the nested binding as contained routes its rebind requests through this binding.
    setContainedBinding(layoutInfoView);
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Checked outside the lock, because the nested binding guards its own flags.
    if (layoutInfoView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 (0x2) marks this binding itself dirty, apart from bit 0, which
        // onLayoutInfoViewChanged sets; the nested binding is invalidated as well so that both
        // rebind.
        dirtyFlags = 0x2L;
    }
    layoutInfoView.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onLayoutInfoViewChanged((com.dradavo.instashop.databinding.LayoutInfoViewBinding) variable, fieldId);
    }
    return false;
  }

  private boolean onLayoutInfoViewChanged(LayoutInfoViewBinding LayoutInfoView, int localFieldId) {
    switch (localFieldId) {
      // 0 is the id for "all properties changed"
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
      default: {
        return false;
      }
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    // Runs the nested binding's pending work after this binding's flags are cleared, so a single
    // pass brings both up to date.
    executeBindingsOn(layoutInfoView);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
