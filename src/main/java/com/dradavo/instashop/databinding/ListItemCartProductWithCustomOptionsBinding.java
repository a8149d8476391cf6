/*
 * Declares the binding for a cart row with custom options, exposing options, quantity, title and
 * price text, the product image and a divider as final fields. Unlike the plain cart row binding,
 * it exposes no image buttons. Static inflate methods create the concrete binding from a fixed
 * layout number via inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemCartProductWithCustomOptionsBinding extends ViewDataBinding {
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
     * Each field is assigned from the argument at the same position, so subclasses must pass the
     * views in this declared order.
     */
    protected ListItemCartProductWithCustomOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView extraImage
        , TextView optionsText
        , CardView productImageCardView
        , ImageView productImage
        , TextView quantityText
        , TextView titleText
        , TextView priceText
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionsText = optionsText;
        this.productImage = productImage;
        this.quantityText = quantityText;
        this.titleText = titleText;
        this.priceText = priceText;
        this.divider = divider;
    }

    @NonNull
    public static ListItemCartProductWithCustomOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListItemCartProductWithCustomOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal creates the binding tied to this layout number.
        return (ListItemCartProductWithCustomOptionsBinding)inflateInternal(inflater, 2131558663, root, attachToRoot, bindingComponent);
    }

}
