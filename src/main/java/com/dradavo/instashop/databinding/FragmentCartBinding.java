/*
 * Holds the cart layout's views as public final fields, among them two RecyclerViews, a loading
 * indicator and the summary, discount and delivery sections. The protected constructor stores each
 * argument in the field of the same name without checking it, so the caller's argument order alone
 * decides which view lands where. layoutInfo is the one field that is not a View: its type is
 * LayoutInfoViewBinding.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Base type for the cart binding: the views the cart screen reads, in the order of the Impl's casts.
 */
public abstract class FragmentCartBinding extends ViewDataBinding {
    @NonNull
    public final TextView couponText;
    @NonNull
    public final ConstraintLayout couponLayout;
    @NonNull
    public final TextView discountText;
    /**
     * progressContainer and footerContainer are both FrameLayouts, so swapping them in the
     * argument order would not be caught at compile time.
     */
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final FrameLayout footerContainer;
    @NonNull
    public final TextView inclVatSummaryText;
    @NonNull
    public final TextView itemCountText;
    @NonNull
    public final MaterialCardView summaryCard;
    /**
     * cartItemsRecycler and recyclerView are two separate RecyclerViews, so code must pick the
     * right one by name.
     */
    @NonNull
    public final RecyclerView cartItemsRecycler;
    /**
     * This is a LayoutInfoViewBinding passed in by the caller, not a View.
     */
    @NonNull
    public final LayoutInfoViewBinding layoutInfo;
    @NonNull
    public final MaterialButton checkoutButton;
    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;
    @NonNull
    public final MaterialButton orderButton;
    @NonNull
    public final ConstraintLayout discountLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView subtotalText;
    /**
     * Typed only as View, so any view class in the layout fits this field.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView inclVatText;
    @NonNull
    public final ConstraintLayout deliveryLayout;
    @NonNull
    public final AppCompatImageView deliveryImage;
    /**
     * Typed as AppCompatTextView, unlike deliveryImage.
     */
    @NonNull
    public final AppCompatTextView deliveryIcon;
    @NonNull
    public final ConstraintLayout discountUnavailableLayout;
    @NonNull
    public final FrameLayout cartLayout;
    @NonNull
    public final TextView totalText;

    /**
     * Twenty-five arguments follow the three base ones. Their order is the contract with the Impl
     * that casts its bindings array, so adding or moving a view means changing both sides
     * together.
     */
    protected FragmentCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView couponText,
            ConstraintLayout couponLayout,
            TextView discountText,
            FrameLayout progressContainer,
            FrameLayout footerContainer,
            TextView inclVatSummaryText,
            TextView itemCountText,
            MaterialCardView summaryCard,
            RecyclerView cartItemsRecycler,
            LayoutInfoViewBinding layoutInfo,
            MaterialButton checkoutButton,
            AVLoadingIndicatorView loadingIndicator,
            MaterialButton orderButton,
            ConstraintLayout discountLayout,
            RecyclerView recyclerView,
            TextView subtotalText,
            View divider,
            TextView addressText,
            TextView inclVatText,
            ConstraintLayout deliveryLayout,
            AppCompatImageView deliveryImage,
            AppCompatTextView deliveryIcon,
            ConstraintLayout discountUnavailableLayout,
            FrameLayout cartLayout,
            TextView totalText) {
        // ViewDataBinding receives the root and the count of observed fields before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.couponText = couponText;
        this.couponLayout = couponLayout;
        this.discountText = discountText;
        this.progressContainer = progressContainer;
        this.footerContainer = footerContainer;
        this.inclVatSummaryText = inclVatSummaryText;
        this.itemCountText = itemCountText;
        this.summaryCard = summaryCard;
        this.cartItemsRecycler = cartItemsRecycler;
        // Stored as given; this class never builds the LayoutInfoViewBinding itself.
        this.layoutInfo = layoutInfo;
        this.checkoutButton = checkoutButton;
        this.loadingIndicator = loadingIndicator;
        this.orderButton = orderButton;
        this.discountLayout = discountLayout;
        this.recyclerView = recyclerView;
        this.subtotalText = subtotalText;
        this.divider = divider;
        this.addressText = addressText;
        this.inclVatText = inclVatText;
        this.deliveryLayout = deliveryLayout;
        this.deliveryImage = deliveryImage;
        this.deliveryIcon = deliveryIcon;
        this.discountUnavailableLayout = discountUnavailableLayout;
        this.cartLayout = cartLayout;
        this.totalText = totalText;
    }
}
