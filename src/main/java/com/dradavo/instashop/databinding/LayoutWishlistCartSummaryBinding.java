/*
 * Holds the wishlist basket summary's root row, cart button and count text, with no data binding
 * involved. inflate inflates layout_wishlist_cart_summary without attaching it, adds the root to
 * the parent only when asked, and then calls bind. bind looks up each child by id and stops at the
 * first one that is missing.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.instashop.R;

/**
 * View binding of layout_wishlist_cart_summary.xml: the basket button under the wishlist
 */
public final class LayoutWishlistCartSummaryBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, so callers reach the root as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cartButton;

  @NonNull
  public final TextView cartCount;

  private LayoutWishlistCartSummaryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cartButton, @NonNull TextView cartCount) {
    this.rootView = rootView;
    this.cartButton = cartButton;
    this.cartCount = cartCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWishlistCartSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishlistCartSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below means bind receives the layout root itself rather
    // than the parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_wishlist_cart_summary, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishlistCartSummaryBinding bind(@NonNull View rootView) {
    // Searches the root's children for the id; if cartButton is absent, binding fails with a
    // NullPointerException that names it.
    View cartButtonView = ViewBindings.findChildViewById(rootView, R.id.cartButton);
    if (cartButtonView == null) {
      throw new NullPointerException("Missing required view with ID: cartButton");
    }
    // Checked only after cartButton is found, so when both views are missing the message names
    // cartButton.
    View cartCountView = ViewBindings.findChildViewById(rootView, R.id.cartCount);
    if (cartCountView == null) {
      throw new NullPointerException("Missing required view with ID: cartCount");
    }
    // The casts assume the root is a LinearLayout, the button a MaterialButton and the count a
    // TextView; any other type throws ClassCastException.
    return new LayoutWishlistCartSummaryBinding((LinearLayout) rootView, (MaterialButton) cartButtonView, (TextView) cartCountView);
  }
}
