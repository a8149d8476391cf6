/*
 * Locates the banner carousel layout's views and passes them to the base class, with nothing to
 * bind from variables. mapBindings returns five slots: the root ConstraintLayout at 0 and four
 * views at 1 to 4, placed by sViewsWithIds. mDirtyFlags, guarded by the instance lock, is the only
 * state, and it only reports whether executeBindings still has to run.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synnapps.carouselview.CarouselView;

public class CategoriesBannerCarouselV2BindingImpl extends CategoriesBannerCarouselV2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps four view ids to slots 1 to 4, which the constructor casts to the card, label holder,
    // carousel and label.
    sViewsWithIds.put(2131362087, 1);
    sViewsWithIds.put(2131361979, 2);
    sViewsWithIds.put(2131362077, 3);
    sViewsWithIds.put(2131361976, 4);
  }

  private long mDirtyFlags = -1;

  public CategoriesBannerCarouselV2BindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CategoriesBannerCarouselV2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4 becomes the label text and slot 1 the carousel's card, so the id map and these casts
    // must change together.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[4], (FrameLayout) bindings[2],
        (CarouselView) bindings[3], (CardView) bindings[1], (ConstraintLayout) bindings[0]);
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
      // Any nonzero value means pending in hasPendingBindings; executeBindings resets it to 0.
      mDirtyFlags = 0x2L;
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
