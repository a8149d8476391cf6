/*
 * Declares the cart product row binding, exposing two image buttons, title, options, quantity and
 * price text, the product image and a divider as final fields. Static inflate methods build the
 * concrete binding for a fixed layout number through inflateInternal, using either the default
 * component or one that is passed in.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemCartProductBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton decreaseButton;
    @NonNull
    public final ImageButton increaseButton;
    @NonNull
    public final TextView optionsText;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final View divider;

    /**
     * Views are assigned by position, so a subclass must pass them in exactly this order; the int
     * is the observed-field count handed on to ViewDataBinding.
     */
    protected ListItemCartProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton decreaseButton
        , ImageButton increaseButton
        , TextView optionsText
        , CardView productImageCardView
        , ImageView productImage
        , TextView quantityText
        , TextView titleText
        , TextView priceText
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.optionsText = optionsText;
        this.productImage = productImage;
        this.quantityText = quantityText;
        this.titleText = titleText;
        this.priceText = priceText;
        this.divider = divider;
    }

    @NonNull
    public static ListItemCartProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component held by DataBindingUtil, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The parent ViewGroup may be null; with attachToRoot true, the new row is also added to it.
     */
    @Deprecated
    @NonNull
    public static ListItemCartProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ListItemCartProductBinding)inflateInternal(inflater, 2131558662, root, attachToRoot, bindingComponent);
    }

}
