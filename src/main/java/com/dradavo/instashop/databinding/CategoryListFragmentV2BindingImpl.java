/*
 * Locates the category list fragment's views and fills the base class fields. mapBindings walks
 * the root and returns five slots: slot 0 is the root ConstraintLayout, and slots 1 to 4 come from
 * the ids in sViewsWithIds. The binding has no variables, so its only state is mDirtyFlags, which
 * invalidateAll sets and executeBindings clears under the instance lock.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dradavo.instashop.widget.NoItemsView;
import com.wang.avi.AVLoadingIndicatorView;

public class CategoryListFragmentV2BindingImpl extends CategoryListFragmentV2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Four ids fill slots 1 to 4; for example, slot 2 becomes the recycler view and slot 1 the
    // no-items view.
    sViewsWithIds.put(2131362800, 1);
    sViewsWithIds.put(2131362089, 2);
    sViewsWithIds.put(2131362984, 3);
    sViewsWithIds.put(2131362676, 4);
  }

  /**
   * -1 means every bit is dirty, so a new instance reports pending bindings.
   */
  private long mDirtyFlags = -1;

  public CategoryListFragmentV2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CategoryListFragmentV2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4 becomes the loading indicator and slot 3 the progress wheel; the order of casts
    // follows the base constructor, not the slots.
    super(bindingComponent, root, 0, (RecyclerView) bindings[2], (ConstraintLayout) bindings[0],
        (AVLoadingIndicatorView) bindings[4], (NoItemsView) bindings[1],
        (ProgressWheel) bindings[3]);
    // Clears the root layout's tag; setRootTag then attaches this binding to the root.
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
      mDirtyFlags = 0x1L;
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
