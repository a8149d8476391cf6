/*
 * Creates the products binding from an inflated view tree, keeping only a dirty flag because the
 * layout binds no variables. The public constructor maps eleven slots using the id table. The
 * private one casts slots 1 to 10 into the base fields and keeps slot 0 as a private root
 * constraint layout. invalidateAll then requests the first rebind, which executeBindings completes
 * by clearing the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public class FragmentProductsBindingImpl extends FragmentProductsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    sparseViewIds = new SparseIntArray();
    sparseViewIds.put(R.id.recyclerView, 1);
    // frameLayout at slot 2 becomes secondFrame, and frameLayout1 at slot 9 becomes firstFrame, as
    // the constructor's argument order shows.
    sparseViewIds.put(R.id.frameLayout, 2);
    sparseViewIds.put(R.id.textView4, 3);
    sparseViewIds.put(R.id.linearLayout, 4);
    sparseViewIds.put(R.id.imageView4, 5);
    sparseViewIds.put(R.id.textView0, 6);
    sparseViewIds.put(R.id.textView1, 7);
    sparseViewIds.put(R.id.textView2, 8);
    sparseViewIds.put(R.id.frameLayout1, 9);
    sparseViewIds.put(R.id.button, 10);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * The initial -1 marks all bits dirty. invalidateAll sets 1 and executeBindings sets 0, so
   * hasPendingBindings is false only after a rebind.
   */
  private long mDirtyFlags = -1L;

  public FragmentProductsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includedLayouts, sparseViewIds));
  }

  private FragmentProductsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.Button) bindings[10], (android.widget.FrameLayout) bindings[9], (android.widget.FrameLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[5], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[1]);

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

    // Clears the root's tag before setRootTag puts this binding on root.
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

  /**
   * No per-view work is needed, so this only flags the binding and schedules the rebind.
   */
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
