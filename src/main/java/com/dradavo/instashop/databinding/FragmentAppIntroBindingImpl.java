/*
 * Wires the intro layout's views into FragmentAppIntroBinding and tracks a single dirty flag.
 * mapBindings returns five slots: slot 0 is the root, which becomes rootLayout, and slots 1 to 4
 * come from sparseViewIds. No variables or observed fields exist, so executeBindings writes
 * nothing and only clears the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Binding for a layout with no variables or observed fields, so a rebind only clears the dirty
 * state. The root layout is bindings[0].
 */
public class FragmentAppIntroBindingImpl extends FragmentAppIntroBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseViewIds;

  static {
    // Only slots 1 to 4 are listed here, because slot 0 is filled with the root rather than
    // through this map.
    sparseViewIds = new SparseIntArray();
    sparseViewIds.put(R.id.logo_image, 1);
    sparseViewIds.put(R.id.description_text, 2);
    sparseViewIds.put(R.id.title_text, 3);
    sparseViewIds.put(R.id.skip_button, 4);
  }

  private long mDirtyFlags = -1L;

  public FragmentAppIntroBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includedLayouts, sparseViewIds));
  }

  private FragmentAppIntroBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.widget.ImageView) bindings[1],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3],
        (android.widget.Button) bindings[4]);
    // Clears the root's layout tag through rootLayout, taken from slot 0, before setRootTag stores
    // this binding on root.
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, since the layout declares no variables.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending, including the initial -1.
      if(this.mDirtyFlags != 0L)
        return true;
    }
    return false;
  }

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
}
