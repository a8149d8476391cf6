/*
 * Holds the views of a banner list item, including an embedded YouTubePlayerView, as public final
 * fields, and provides static inflate entry points. The two inflate methods supply
 * DataBindingUtil's default component and delegate to inflateWithBinding. inflateWithBinding
 * passes the banner layout resource to ViewDataBinding.inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.dradavo.instashop.R;

public abstract class ListItemBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final YouTubePlayerView videoPlayer;

  /**
   * Stores the seven views in their fields. videoPlayer is only held as a reference; the binding
   * does nothing to manage the player's lifecycle.
   */
  protected ListItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView descriptionText, Button actionButton, ImageView bannerImage,
      TextView subtitleText, TextView footerText, ConstraintLayout rootLayout,
      YouTubePlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
    this.bannerImage = bannerImage;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.videoPlayer = videoPlayer;
  }

  /**
   * With no parent, the root's XML layout parameters are not applied and the view is not attached,
   * so the caller must add it with its own params.
   */
  @NonNull
  public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithBinding(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithBinding(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemBannerBinding inflateWithBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_banner, parent, attachToParent, component);
  }

  /**
   * Behaves like the four-argument form with parent null and attachToParent false.
   */
  @Deprecated
  @NonNull
  public static ListItemBannerBinding inflateWithBinding(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_banner, null, false, component);
  }
}
