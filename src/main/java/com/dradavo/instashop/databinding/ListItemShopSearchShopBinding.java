/*
 * Declares the view fields that a shop search result row exposes, plus static factories that
 * inflate the row's layout. The fields cover the name, subtitle, logo, rating, distance, address
 * and status views, their icons, and a divider. The concrete subclass finds the views and passes
 * them to the long constructor, which copies them into final fields. inflate routes through
 * inflateWithComponent with the default component to ViewDataBinding.inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemShopSearchShopBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressText;
    @NonNull
    public final ImageView chevronIcon;
    @NonNull
    public final ImageView distanceIcon;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView shopName;
    @NonNull
    public final ImageView shopLogo;
    @NonNull
    public final TextView shopRating;
    @NonNull
    public final TextView shopSubtitle;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView ratingIcon;

    /**
     * Callers must pass views in exactly this parameter order. Several parameters share a type,
     * including six TextViews, so a swapped argument still compiles and puts the wrong view in a
     * field.
     */
    protected ListItemShopSearchShopBinding(
            Object obj,
            View root,
            int sdkInt,
            LinearLayout badgesLayout,
            TextView shopName,
            CardView shopLogoContainer,
            TextView shopSubtitle,
            View divider,
            ImageView shopLogo,
            TextView shopRating,
            ImageView ratingIcon,
            LinearLayout distanceLayout,
            ImageView distanceIcon,
            TextView distanceText,
            ImageView chevronIcon,
            LinearLayout statusLayout,
            TextView addressText,
            TextView statusText
    ) {
        super(obj, root, sdkInt);
        this.shopName = shopName;
        this.shopSubtitle = shopSubtitle;
        this.divider = divider;
        this.shopLogo = shopLogo;
        this.shopRating = shopRating;
        this.ratingIcon = ratingIcon;
        this.distanceIcon = distanceIcon;
        this.distanceText = distanceText;
        this.chevronIcon = chevronIcon;
        this.addressText = addressText;
        this.statusText = statusText;
    }

    @NonNull
    public static ListItemShopSearchShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemShopSearchShopBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // The cast to this type holds only for the layout tied to this class. attachToRoot decides
        // whether root becomes the row's parent or only supplies layout parameters.
        return (ListItemShopSearchShopBinding) ViewDataBinding.inflateInternal(inflater, 2131558710, root, attachToRoot, dataBindingComponent);
    }
}
