/*
 * Declares the base binding for the category banner carousel layout. Only the root constraint
 * layout is kept as a field; the label text, its holder, the carousel and its card are passed
 * through the protected constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.synnapps.carouselview.CarouselView;

public abstract class CategoriesBannerCarouselV2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The subclass supplies rootLayout from bindings slot 0, so it is the same view as the binding's
   * root.
   */
  protected CategoriesBannerCarouselV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView labelText, FrameLayout labelTextHolder,
      CarouselView carouselView, CardView carouselRoot, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
