/*
 * Holds final references to eight views of the fav sub-categories fragment layout: a loading
 * indicator, a content LinearLayout, four text views, a TabLayout and a ViewPager2. The two
 * inflate overloads pass the layout id to ViewDataBinding, which builds the concrete binding. The
 * constructor stores the views in the order the subclass passes them.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * View references of fav_fragment_sub_categories; the fields are set once by FavFragmentSubCategoriesBindingImpl.
 */
public abstract class FavFragmentSubCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView favTopText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * The eight views arrive in this fixed order, so reordering parameters needs the same change at
   * every constructor call.
   */
  protected FavFragmentSubCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount, AVLoadingIndicatorView loadingIndicator, LinearLayout contentLayout, AppCompatTextView descriptionText, AppCompatTextView nameText, AppCompatTextView favTopText, TabLayout tabLayout, ViewPager2 viewPager, AppCompatTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
    this.favTopText = favTopText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.emptyText = emptyText;
  }

  @NonNull
  public static FavFragmentSubCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Remains callable for code that supplies its own component; the three-argument form passes the
   * default one here.
   */
  @Deprecated
  @NonNull
  public static FavFragmentSubCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic, so its result is returned as this type without an explicit cast;
    // it inflates into root only if attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.fav_fragment_sub_categories, root, attachToRoot, component);
  }
}
