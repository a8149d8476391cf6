package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Has no variables; both views come from the id map.
 */
public class ListItemUserDocumentProductItemBindingImpl extends ListItemUserDocumentProductItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(com.dradavo.instashop.R.id.product_image, 1);
    // Slots 1 and 2 plus the root in slot 0 give the array size of 3.
    viewIdMap.put(com.dradavo.instashop.R.id.product_name, 2);
  }

  @NonNull
  private final ConstraintLayout root;

  private long dirtyFlags = -1L;

  public ListItemUserDocumentProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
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
    // Sets dirtyFlags to 1 and schedules the first bind.
    C();
  }

  @Override
  public boolean A() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  @Override
  public void C() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    L();
  }

  @Override
  protected void p() {
    synchronized(this) {
      // Clearing to 0 makes A() report clean until C() is called again.
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean G(int localFieldId, Object variable, int fieldId) {
    // Always false because no observed field can dirty this binding.
    return false;
  }
}
