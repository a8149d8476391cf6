/*
 * Holds the ten views of the additional-products layout as public final fields for callers to
 * read. The protected constructor stores each view in the order the Impl passes them, so the
 * parameter order must match the slot casts there. No static inflate method is declared in this
 * class.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base type for the add-items screen binding: the product list, its totals and buttons, and the
 * empty-cart content shown in their place.
 */
public abstract class FragmentAdditionalProductsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton checkoutButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatTextView discountText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final RecyclerView productsRecycler;
    @NonNull
    public final AppCompatTextView quantityText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView totalText;

    /**
     * Takes views that FragmentAdditionalProductsBindingImpl has already cast. The order
     * checkoutButton, contentLayout, discountText and onward follows the Impl's slots 1 to 10, so
     * inserting a parameter means renumbering those slots as well.
     */
    protected FragmentAdditionalProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton checkoutButton,
            LinearLayout contentLayout,
            AppCompatTextView discountText,
            AppCompatTextView priceText,
            MaterialButton primaryButton,
            RecyclerView productsRecycler,
            AppCompatTextView quantityText,
            AppCompatTextView subtitleText,
            AppCompatTextView titleText,
            AppCompatTextView totalText) {
        // Hands the root and the field count to ViewDataBinding before any view is stored; the
        // Impl passes a count of 0, since no observed fields exist.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkoutButton = checkoutButton;
        this.contentLayout = contentLayout;
        this.discountText = discountText;
        this.priceText = priceText;
        this.primaryButton = primaryButton;
        this.productsRecycler = productsRecycler;
        this.quantityText = quantityText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.totalText = totalText;
    }
}
