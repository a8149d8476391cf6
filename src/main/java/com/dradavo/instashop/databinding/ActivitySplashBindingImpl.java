/*
 * Binds a splash layout whose root FrameLayout holds twelve views, all found by id, with no
 * variables or binding expressions. The single dirty bit only marks that a first pass is pending,
 * and executeBindings just clears it.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to a slot from 1 to 12. The constructor casts each slot to the view type the
    // base class expects, so a slot changed here must be changed in the constructor too.
    sViewsWithIds.put(2131363173, 1);
    sViewsWithIds.put(2131362523, 2);
    sViewsWithIds.put(2131362685, 3);
    sViewsWithIds.put(2131363211, 4);
    sViewsWithIds.put(2131362953, 5);
    sViewsWithIds.put(2131362281, 6);
    sViewsWithIds.put(2131362547, 7);
    sViewsWithIds.put(2131361965, 8);
    sViewsWithIds.put(2131362442, 9);
    sViewsWithIds.put(2131363492, 10);
    sViewsWithIds.put(2131363059, 11);
    sViewsWithIds.put(2131363174, 12);
  }

  @NonNull
  private final android.widget.FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ActivitySplashBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: the root FrameLayout at 0 plus the twelve from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.wang.avi.AVLoadingIndicatorView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.ImageView) bindings[11]
        , (androidx.fragment.app.FragmentContainerView) bindings[12]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[10]
    );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // The root's binding tag is cleared now that mapBindings has found it.
    this.rootLayout.setTag(null);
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
    // No expressions to evaluate, so clearing the flag is the whole pass.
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
