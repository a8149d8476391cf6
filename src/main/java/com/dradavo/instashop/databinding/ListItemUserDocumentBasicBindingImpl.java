/*
 * Finds the basic document item's views by id, feeds them to the parent binding, and tracks a
 * single dirty bit for rebinds. viewIdMap maps four ids to slots 1 to 4, mapBindings fills a
 * five-slot array with the root in slot 0, and the private constructor casts each slot to its view
 * type. Because there are no variables or observed fields, setVariable and onFieldChange return
 * false and executeBindings only resets the flag.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemUserDocumentBasicBindingImpl extends ListItemUserDocumentBasicBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(com.dradavo.instashop.R.id.icon, 1);
    viewIdMap.put(com.dradavo.instashop.R.id.subtitle_text, 2);
    viewIdMap.put(com.dradavo.instashop.R.id.title_text, 3);
    viewIdMap.put(com.dradavo.instashop.R.id.action_icon, 4);
  }

  private long dirtyFlags = -1L;

  public ListItemUserDocumentBasicBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  private ListItemUserDocumentBasicBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed by position, not by id: subtitle_text sits in slot 2 and title_text in slot
    // 3, so titleText receives bindings[3] and subtitleText receives bindings[2].
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads under the same lock that invalidateAll and executeBindings use, so a flag written
        // on another thread is seen here.
        return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
