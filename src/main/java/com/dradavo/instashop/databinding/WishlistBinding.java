/*
 * View binding of the wishlist layout. inflate builds the view tree and passes it to bind, which
 * finds five required children by id and throws a NullPointerException naming the first one
 * missing. It wraps the three included layouts in their own bindings and casts the list and the
 * item-count text directly. The root is cast to LinearLayout, so the layout's top view must be
 * one.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.instashop.R;

/**
 * View binding of wishlist.xml: the wishlist screen
 */
public final class WishlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutWishlistCartSummaryBinding cartSummary;

  @NonNull
  public final LayoutWishlistEmptyStateBinding emptyState;

  @NonNull
  public final RecyclerView listProducts;

  @NonNull
  public final TextView numberItemsTextview;

  @NonNull
  public final LayoutWishlistToolbarBinding toolbar;

  private WishlistBinding(@NonNull LinearLayout rootView, @NonNull LayoutWishlistCartSummaryBinding cartSummary, @NonNull LayoutWishlistEmptyStateBinding emptyState, @NonNull RecyclerView listProducts, @NonNull TextView numberItemsTextview, @NonNull LayoutWishlistToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cartSummary = cartSummary;
    this.emptyState = emptyState;
    this.listProducts = listProducts;
    this.numberItemsTextview = numberItemsTextview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment, when asked for, is done by addView below, so the
    // returned root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.wishlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishlistBinding bind(@NonNull View rootView) {
    // Checks run in this order, so when several ids are missing only the first one here is named.
    View cartSummaryView = ViewBindings.findChildViewById(rootView, R.id.cartSummary);
    if (cartSummaryView == null) {
      throw new NullPointerException("Missing required view with ID: cartSummary");
    }
    View emptyStateView = ViewBindings.findChildViewById(rootView, R.id.emptyState);
    if (emptyStateView == null) {
      throw new NullPointerException("Missing required view with ID: emptyState");
    }
    View listProductsView = ViewBindings.findChildViewById(rootView, R.id.listProducts);
    if (listProductsView == null) {
      throw new NullPointerException("Missing required view with ID: listProducts");
    }
    View numberItemsTextviewView = ViewBindings.findChildViewById(rootView, R.id.numberItemsTextview);
    if (numberItemsTextviewView == null) {
      throw new NullPointerException("Missing required view with ID: numberItemsTextview");
    }
    View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbarView == null) {
      throw new NullPointerException("Missing required view with ID: toolbar");
    }
    // cartSummary, emptyState and toolbar are included layouts, so each found view goes through
    // its own binding's bind, which checks that layout's ids in turn; the other two are plain
    // casts.
    return new WishlistBinding((LinearLayout) rootView, LayoutWishlistCartSummaryBinding.bind(cartSummaryView), LayoutWishlistEmptyStateBinding.bind(emptyStateView), (RecyclerView) listProductsView, (TextView) numberItemsTextviewView, LayoutWishlistToolbarBinding.bind(toolbarView));
  }
}
