/*
 * Abstract base for the order-history pager layout binding, exposing a ViewPager2, a tab layout
 * and the binding of an included toolbar layout as public final fields, each stored unchanged from
 * the constructor that the generated subclass calls.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentOrderHistoryPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LayoutToolbarBasicBinding toolbar;

  protected FragmentOrderHistoryPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 viewPager, TabLayout tabLayout, LayoutToolbarBasicBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }
}
