/*
 * Creates the partial-substitution binding from an inflated view tree that includes a toolbar
 * layout with its own binding. The toolbar binding is observed as local field 0, and a
 * whole-binding change there sets a dirty bit. invalidateAll and executeBindings pass through to
 * the toolbar binding, and hasPendingBindings reports work in either binding.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.BR;
import com.dradavo.instashop.R;

public class FragmentPartialSubstitutionBindingImpl extends FragmentPartialSubstitutionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    // The eleven slots match the size given to mapBindings. The include entry says that slot 1,
    // inside the view at slot 0, holds the toolbar layout's binding.
    includedLayouts = new ViewDataBinding.IncludedLayouts(11);
    includedLayouts.setIncludes(0, 
     new String[] {
      "layout_toolbar_basic"},

     new int[] {1},

     new int[] {R.layout.layout_toolbar_basic});

    sparseViewIds = new SparseIntArray();
    sparseViewIds.put(R.id.titleTextView, 2);
    sparseViewIds.put(R.id.contentLayout, 3);
    sparseViewIds.put(R.id.separator, 4);
    sparseViewIds.put(R.id.textView10, 5);
    sparseViewIds.put(R.id.textView11, 6);
    sparseViewIds.put(R.id.guideline, 7);
    sparseViewIds.put(R.id.button3, 8);
    sparseViewIds.put(R.id.button1, 9);
    sparseViewIds.put(R.id.recyclerView, 10);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Bit 0 means the toolbar binding changed, and bit 1 is set by invalidateAll. The initial -1
   * marks everything dirty until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentPartialSubstitutionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includedLayouts, sparseViewIds));
  }

  private FragmentPartialSubstitutionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The third argument, 1, reserves one observed local field, which onFieldChange maps to the
    // toolbar binding.
    super(bindingComponent, root, 1, (android.view.View) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.TextView) bindings[2], (com.google.android.material.button.MaterialButton) bindings[9], (com.google.android.material.button.MaterialButton) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[10], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (com.dradavo.instashop.databinding.LayoutToolbarBasicBinding) bindings[1], (androidx.constraintlayout.widget.Guideline) bindings[7]);

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

    this.rootLayout.setTag(null);

    // Links the toolbar binding to this one as its container before invalidateAll reaches into it.
    this.setContainedBinding(this.toolbarLayout);
    this.setRootTag(root);

    this.invalidateAll();
  }

  private boolean onChangeToolbarBinding(com.dradavo.instashop.databinding.LayoutToolbarBasicBinding toolbarBinding,
      int fieldId) {
    // Only BR._all, a whole-binding change, sets bit 0 and returns true; any other field id is
    // ignored.
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(this.mDirtyFlags != 0L)
        return true;

    }
    // This check runs after the lock is released, so the nested binding's pending work also
    // counts.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 2L;
    }

    // Invalidates the toolbar binding first, so both are rebuilt on the next pass.
    this.toolbarLayout.invalidateAll();
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the toolbar binding, and no other id is registered.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarBinding(((com.dradavo.instashop.databinding.LayoutToolbarBasicBinding) object), fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }


      // With no variables bound here, the only work left is running the toolbar's own bindings.
      ViewDataBinding.executeBindingsOn(this.toolbarLayout);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
