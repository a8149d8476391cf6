/*
 * inflate builds the view tree and hands it to bind. bind finds the animation and the four text
 * views by id beneath the root, throws a NullPointerException naming the first missing id, and
 * casts each view to its field type. The root itself must be a LinearLayout, or the cast in bind
 * throws ClassCastException. getRoot returns that root for setContentView or a parent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dradavo.instashop.R;

/**
 * View binding of activity_beacon.xml: the beacon search screen
 */
public final class ActivityBeaconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityBeaconBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lottieAnimation, @NonNull TextView tvClose, @NonNull TextView tvStatus, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lottieAnimation = lottieAnimation;
    this.tvClose = tvClose;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root tag have nothing to resolve against and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeaconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so the inflater returns the new root rather
    // than the parent, which is then added by hand. A null parent with attachToParent true throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_beacon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeaconBinding bind(@NonNull View rootView) {
    // findChildViewById searches only below rootView, so an id placed on the root itself is not
    // found here.
    View lottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.lottieAnimation);
    if (lottieAnimationView == null) {
      throw new NullPointerException("Missing required view with ID: lottieAnimation");
    }
    View tvCloseView = ViewBindings.findChildViewById(rootView, R.id.tvClose);
    if (tvCloseView == null) {
      throw new NullPointerException("Missing required view with ID: tvClose");
    }
    View tvStatusView = ViewBindings.findChildViewById(rootView, R.id.tvStatus);
    if (tvStatusView == null) {
      throw new NullPointerException("Missing required view with ID: tvStatus");
    }
    View tvSubtitleView = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
    if (tvSubtitleView == null) {
      throw new NullPointerException("Missing required view with ID: tvSubtitle");
    }
    View tvTitleView = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (tvTitleView == null) {
      throw new NullPointerException("Missing required view with ID: tvTitle");
    }
    // The casts are unchecked: a view with a matching id but another type throws
    // ClassCastException here.
    return new ActivityBeaconBinding((LinearLayout) rootView, (LottieAnimationView) lottieAnimationView, (TextView) tvCloseView, (TextView) tvStatusView, (TextView) tvSubtitleView, (TextView) tvTitleView);
  }
}
