/*
 * Binds a confirmation layout whose root is a MotionLayout. Every other view is found by id
 * through sViewsWithIds, and there are no variables, observed fields or expressions, so a pass
 * only clears the single dirty bit.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivitySubmitSubsAndAddItemsConfirmationBindingImpl extends ActivitySubmitSubsAndAddItemsConfirmationBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Each id maps to a slot from 1 to 9. The constructor casts each slot to the type the base
    // class expects, so the two must change together.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131362725, 1);
    sViewsWithIds.put(2131362730, 2);
    sViewsWithIds.put(2131362663, 3);
    sViewsWithIds.put(2131362726, 4);
    sViewsWithIds.put(2131361900, 5);
    sViewsWithIds.put(2131362727, 6);
    sViewsWithIds.put(2131363310, 7);
    sViewsWithIds.put(com.dradavo.instashop.R.id.progress_wheel, 8);
    sViewsWithIds.put(2131362017, 9);
  }

  private long mDirtyFlags = -1L;

  public ActivitySubmitSubsAndAddItemsConfirmationBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the MotionLayout root at 0 plus the nine from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivitySubmitSubsAndAddItemsConfirmationBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 0 is passed as motionLayout, so the root view doubles as that public field and no
    // separate root field is kept.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[9]
        , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (com.dradavo.instashop.customProgressWheel.ProgressWheel) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
    );
    // Clears the root's binding tag now that mapBindings has found it.
    this.motionLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 is the only flag here and stands for a full rebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions to evaluate, so clearing the flag is the whole pass and makes
    // hasPendingBindings report false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so every id is rejected.
    return false;
  }
}
