/*
 * Typed view references for the activity_custom_options_v2 layout, plus a view model variable. The
 * layout is a collapsing app bar holding an image pager, price and status texts, an expandable
 * options list, progress indicators and a notes section. Every view is a final field, set once
 * through the protected constructor. setViewModel is left to the subclass, getViewModel reads
 * mViewModel back, and inflate goes through the data binding library, which builds the concrete
 * subclass.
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
 * Base binding of the custom options screen (activity_custom_options_v2.xml); the fields follow the
 * order of the views ActivityCustomOptionsV2BindingImpl passes to the constructor.
 */
public abstract class ActivityCustomOptionsV2Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout headerLayout;

    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final pokercc.android.expandablerecyclerview.ExpandableRecyclerView optionsList;

    @NonNull
    public final android.widget.ImageView productImage;

    @NonNull
    public final android.widget.RelativeLayout imageLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceDescriptionText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView discountText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceText;

    /**
     * Typed as the app's own ViewPager subclass, so callers can reach its methods without a cast.
     */
    @NonNull
    public final com.dradavo.instashop.productDescription.ViewPagerFixed imagePager;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;

    /**
     * Two separate progress views are kept, a horizontal ProgressBar and the custom ProgressWheel;
     * this class ties neither of them to the view model.
     */
    @NonNull
    public final android.widget.ProgressBar progressHorizontal;

    @NonNull
    public final com.dradavo.instashop.customProgressWheel.ProgressWheel progressWheel;

    @NonNull
    public final android.widget.RelativeLayout notesEditLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView actionText;

    @NonNull
    public final android.widget.LinearLayout toolbarLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView quantityText;

    /**
     * A plain appcompat Toolbar view rather than an included binding, so this binding has no
     * nested toolbar binding to pass work on to.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    @NonNull
    public final android.widget.RelativeLayout notesSection;

    /**
     * Page indicator from an external library. Nothing in this class links it to imagePager; the
     * two are only fields side by side.
     */
    @NonNull
    public final com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator pagerIndicator;

    /**
     * The current view model. It is null until assigned, and protected so the concrete subclass
     * can store what setViewModel receives.
     */
    @Nullable
    protected com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel mViewModel;

    /**
     * Parameters are positional, and many share a type: seven are AppCompatTextView and four are
     * RelativeLayout. Swapped arguments of the same type still compile but wire the wrong view
     * into a field, so the caller's order must follow this list exactly.
     */
    protected ActivityCustomOptionsV2Binding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout headerLayout
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
            , pokercc.android.expandablerecyclerview.ExpandableRecyclerView optionsList
            , android.widget.ImageView productImage
            , android.widget.RelativeLayout imageLayout
            , androidx.appcompat.widget.AppCompatTextView priceDescriptionText
            , androidx.appcompat.widget.AppCompatTextView discountText
            , androidx.appcompat.widget.AppCompatTextView priceText
            , com.dradavo.instashop.productDescription.ViewPagerFixed imagePager
            , androidx.appcompat.widget.AppCompatTextView statusText
            , android.widget.ProgressBar progressHorizontal
            , com.dradavo.instashop.customProgressWheel.ProgressWheel progressWheel
            , android.widget.RelativeLayout notesEditLayout
            , androidx.appcompat.widget.AppCompatTextView subtitleText
            , androidx.appcompat.widget.AppCompatTextView actionText
            , android.widget.LinearLayout toolbarLayout
            , androidx.appcompat.widget.AppCompatTextView quantityText
            , androidx.appcompat.widget.Toolbar toolbar
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , android.widget.RelativeLayout notesSection
            , com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator pagerIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.optionsList = optionsList;
        this.productImage = productImage;
        this.imageLayout = imageLayout;
        this.priceDescriptionText = priceDescriptionText;
        this.discountText = discountText;
        this.priceText = priceText;
        this.imagePager = imagePager;
        this.statusText = statusText;
        this.progressHorizontal = progressHorizontal;
        this.progressWheel = progressWheel;
        this.notesEditLayout = notesEditLayout;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.toolbarLayout = toolbarLayout;
        this.quantityText = quantityText;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.notesSection = notesSection;
        this.pagerIndicator = pagerIndicator;
    }

    /**
     * Abstract so the concrete subclass decides how the value is stored and which bindings it
     * marks dirty; the annotation allows null.
     */
    public abstract void setViewModel(@Nullable com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel);

    /**
     * Returns the field directly without triggering any rebind; the result is null until
     * mViewModel is assigned.
     */
    @Nullable
    public com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the library's default component; the four-argument overload accepts one supplied by the
     * caller.
     */
    @NonNull
    public static ActivityCustomOptionsV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomOptionsV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast narrows the library's generic result to this base type; the runtime object is
        // whatever subclass the library maps to this layout id.
        return (ActivityCustomOptionsV2Binding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_custom_options_v2, root, attachToRoot, component);
    }
}
