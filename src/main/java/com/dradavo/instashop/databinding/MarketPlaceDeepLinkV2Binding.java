/*
 * Holds thirteen view references for a marketplace deep-link screen and, unlike the list-item
 * bindings, has no static inflate method. The constructor receives the views under one set of
 * parameter names and stores them under another, so each field's meaning comes from its
 * assignment, not from its name. For example, actionText gets _10WorkingDaysText and headerText
 * gets simo2Text.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class MarketPlaceDeepLinkV2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final AppCompatTextView footerText;

  // The product block: the same view as root.
  @NonNull
  public final ConstraintLayout productContainer;

  /**
   * Seventeen views come in, but only thirteen are stored; shippingAddressSelectTextView and title2
   * are dropped.
   */
  protected MarketPlaceDeepLinkV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView footerText, ImageView image, AppCompatTextView headerText,
      ConstraintLayout root, AppCompatTextView subTitleText, final RecyclerView recyclerDealList,
      ImageView secondaryImage, ImageView earthImage, ImageView mailImage,
      AVLoadingIndicatorView pBar, AppCompatTextView _10WorkingDaysText, AppCompatTextView simo2Text,
      RecyclerView recyclerList, RelativeLayout shippingAddressSelectTextView, AppCompatTextView title2,
      AppCompatTextView titleText) {
    // Fields are assigned after super returns, so they are still unset while the ViewDataBinding
    // constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.root = root;
    this.productContainer = root;
    this.footerText = footerText;
    this.subtitleText = subTitleText;
    this.actionText = _10WorkingDaysText;
    this.headerText = simo2Text;
    // The two lists cross over: secondaryList takes recyclerList and contentList takes
    // recyclerDealList, so swapping those constructor arguments would swap what each field holds.
    this.secondaryList = recyclerList;
    this.contentList = recyclerDealList;
    // icon1, icon2 and icon3 take secondaryImage, earthImage and mailImage, in that order.
    this.icon1 = secondaryImage;
    this.icon2 = earthImage;
    this.icon3 = mailImage;
    this.loadingIndicator = pBar;
    this.titleText = titleText;
  }
}
