/*
 * Base type for a splash screen layout binding built from a loading indicator, several text and
 * image views, two RelativeLayouts, a fragment container and a Lottie animation view. Callers
 * reach the loading indicator, title, subtitle, logo, version text and animation through public
 * fields.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatTextView versionText;

  @NonNull
  public final LottieAnimationView splashAnimation;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView loadingIndicator, AppCompatTextView loadingText, AppCompatTextView titleText,
      AppCompatTextView subtitleText, ImageView loadingIcon, ImageView logoImage,
      RelativeLayout loadingLayout, ImageView logoOnBackgroundImage, FragmentContainerView splashBg,
      RelativeLayout stateLayout, AppCompatTextView versionText, LottieAnimationView splashAnimation) {
    // The base class receives the root view and the number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.logoImage = logoImage;
    this.versionText = versionText;
    this.splashAnimation = splashAnimation;
  }
}
