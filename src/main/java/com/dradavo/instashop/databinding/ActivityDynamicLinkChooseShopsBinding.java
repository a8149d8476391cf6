/*
 * Base binding for a shop-choosing screen that exposes four views as public fields: an image, a
 * RecyclerView and two text views. The constructor passes the binding component, root and
 * observed-slot count to ViewDataBinding and stores those four views; the loading indicator and
 * loading layout arguments are not stored.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityDynamicLinkChooseShopsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView shopsRecycler;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  protected ActivityDynamicLinkChooseShopsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyImage, AVLoadingIndicatorView loadingIndicator,
      RelativeLayout loadingLayout, RecyclerView shopsRecycler, TextView titleText,
      AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.shopsRecycler = shopsRecycler;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
