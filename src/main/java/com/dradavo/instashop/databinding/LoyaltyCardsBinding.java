/*
 * Declares the binding type for the loyalty cards screen. It holds the header's binding and a
 * FrameLayout body container, each assigned once through the protected constructor. inflate builds
 * a view tree from loyalty_cards, and bind wraps a view already inflated from that layout. The
 * three-argument inflate forwards to the four-argument one with the default component.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * View references of loyalty_cards; the fields are set once by LoyaltyCardsBindingImpl.
 */
public abstract class LoyaltyCardsBinding extends ViewDataBinding {
  /**
   * A binding object for the header, not a view; the header's views are reached through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  /**
   * Body container view, written only in the constructor.
   */
  @NonNull
  public final android.widget.FrameLayout bodyContainer;

  /**
   * The header binding comes first, then the container; the base class stores both without checks.
   */
  protected LoyaltyCardsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutHeaderBinding header, android.widget.FrameLayout bodyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.bodyContainer = bodyContainer;
  }

  @NonNull
  public static LoyaltyCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoyaltyCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The return type is inferred from this method's declared type, so no explicit cast is
    // written.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.loyalty_cards, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyCardsBinding bind(@NonNull View view) {
    // The layout id is fixed, so the view must be inflated from loyalty_cards for its views to map
    // correctly.
    return (LoyaltyCardsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.loyalty_cards);
  }
}
