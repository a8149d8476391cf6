/*
 * View binding for a layout whose root is a FrameLayout holding one required FrameLayout child.
 * The inflate overloads inflate the layout and funnel into bind. bind looks up the child by id and
 * fails fast with a NullPointerException if it is absent. getRoot returns the root that was cast
 * during bind.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.instashop.R;

/**
 * View binding of fashion_detail.xml: the container the product and gallery fragments replace.
 */
public final class FashionDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout productContainer;

  private FashionDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout productContainer) {
    this.rootView = rootView;
    this.productContainer = productContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FashionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FashionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fashion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FashionDetailBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, not the root itself.
    FrameLayout productContainer = ViewBindings.findChildViewById(rootView, R.id.product_container);
    if (productContainer == null) {
      throw new NullPointerException("Missing required view with ID: product_container");
    }
    // The cast throws if the bound view's root is not a FrameLayout.
    return new FashionDetailBinding((FrameLayout) rootView, productContainer);
  }
}
