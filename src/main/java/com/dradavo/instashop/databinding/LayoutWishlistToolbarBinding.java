/*
 * Holds the wishlist toolbar's frame root, back button, background view and title as final fields,
 * with no data binding involved. inflate inflates layout_wishlist_toolbar without attaching it,
 * adds it to the parent only on request, and hands the root to bind. bind resolves each child by
 * id in turn and stops at the first one missing.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.instashop.R;

/**
 * View binding of layout_wishlist_toolbar.xml: the wishlist title bar
 */
public final class LayoutWishlistToolbarBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Kept as a plain View, so any view type with this id satisfies the binding.
   */
  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutWishlistToolbarBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton, @NonNull View toolbarBackground, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbarBackground = toolbarBackground;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWishlistToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the toolbar is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishlistToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; the addView below
    // attaches it instead.
    View root = inflater.inflate(R.layout.layout_wishlist_toolbar, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishlistToolbarBinding bind(@NonNull View rootView) {
    // Lookups run in this order, backButton, then toolbarBackground, then toolbarTitle, so when
    // several views are missing the exception names the first of them.
    View backButtonView = ViewBindings.findChildViewById(rootView, R.id.backButton);
    if (backButtonView == null) {
      throw new NullPointerException("Missing required view with ID: backButton");
    }
    View toolbarBackgroundView = ViewBindings.findChildViewById(rootView, R.id.toolbarBackground);
    // Thrown as a NullPointerException carrying the id name, like the other two checks.
    if (toolbarBackgroundView == null) {
      throw new NullPointerException("Missing required view with ID: toolbarBackground");
    }
    View toolbarTitleView = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
    if (toolbarTitleView == null) {
      throw new NullPointerException("Missing required view with ID: toolbarTitle");
    }
    // Only the root and backButton and toolbarTitle casts can fail; toolbarBackground is cast to
    // View, which any found view satisfies.
    return new LayoutWishlistToolbarBinding((FrameLayout) rootView, (ImageButton) backButtonView, (View) toolbarBackgroundView, (TextView) toolbarTitleView);
  }
}
