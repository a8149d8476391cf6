/*
 * Declares the base binding for the impulse products view in the categories screen. Only
 * rootLayout is stored; the recycler view and title text are passed through the protected
 * constructor so that a subclass can supply all three in a fixed order.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CategoriesImpulseProductsViewV2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  protected CategoriesImpulseProductsViewV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, RecyclerView recyclerImpulses,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
