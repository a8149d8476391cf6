/*
 * Holds the wishlist empty-state panel's root, title and message text as final fields, with no
 * data binding involved. inflate inflates layout_wishlist_empty_state unattached, adds the root to
 * the parent only if asked, and passes it to bind. bind finds both text views by id, failing if
 * either is absent.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.instashop.R;

/**
 * View binding of layout_wishlist_empty_state.xml: shown when the wishlist has no items
 */
public final class LayoutWishlistEmptyStateBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView emptyTitle;

  private LayoutWishlistEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyMessage, @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWishlistEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWishlistEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; the explicit addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.layout_wishlist_empty_state, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWishlistEmptyStateBinding bind(@NonNull View rootView) {
    // Looks up emptyMessage among the root's children; if it is missing, binding fails with a
    // NullPointerException that names the id.
    View emptyMessageView = ViewBindings.findChildViewById(rootView, R.id.emptyMessage);
    if (emptyMessageView == null) {
      throw new NullPointerException("Missing required view with ID: emptyMessage");
    }
    // Checked only after emptyMessage is found, so when both views are missing the message names
    // emptyMessage.
    View emptyTitleView = ViewBindings.findChildViewById(rootView, R.id.emptyTitle);
    if (emptyTitleView == null) {
      throw new NullPointerException("Missing required view with ID: emptyTitle");
    }
    // The casts expect a LinearLayout root and TextView children; a different type throws
    // ClassCastException.
    return new LayoutWishlistEmptyStateBinding((LinearLayout) rootView, (TextView) emptyMessageView, (TextView) emptyTitleView);
  }
}
