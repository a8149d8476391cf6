/*
 * Plain view binding for fragment_barcode_shops. The private constructor looks up each child by id
 * from rootView once, and the static bind is the only way to build an instance. There are no data
 * variables and no rebind cycle; callers just read the final fields.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradavo.instashop.R;

/**
 * View references of fragment_barcode_shops (a view binding: the layout has no data variables).
 */
public final class BarcodeShopsFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull private final View rootView;
  @NonNull public final ImageView backButton;
  @NonNull public final RecyclerView recyclerView;
  /**
   * statusLayout is typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull public final View statusLayout;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView messageText;

  /**
   * Each lookup runs once, so the fields keep referring to the views found at bind time.
   */
  private BarcodeShopsFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.backButton);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.statusLayout = rootView.findViewById(R.id.statusLayout);
    this.progressBar = rootView.findViewById(R.id.progressBar);
    this.messageText = rootView.findViewById(R.id.messageText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeShopsFragmentBinding bind(@NonNull View rootView) {
    // A new instance is created on every call, so binding the same view twice gives two separate
    // objects.
    return new BarcodeShopsFragmentBinding(rootView);
  }
}
