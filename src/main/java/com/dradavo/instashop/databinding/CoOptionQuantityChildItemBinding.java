/*
 * Declares the views of a quantity option row: a root layout, an edit field for the amount, title,
 * description, price and step texts, an icon, a divider and two step layouts. A subclass fills
 * these final fields once through the constructor, and callers then read them directly. Both
 * inflate methods end in inflateInternal with one fixed layout id.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CoOptionQuantityChildItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout optionLayout;

    @NonNull
    public final AppCompatEditText quantityEdit;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View lineView;

    @NonNull
    public final LinearLayout decrementLayout;

    @NonNull
    public final LinearLayout incrementLayout;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView incrementText;

    /**
     * The arguments must come in this exact order, because the subclass passes its cast slots by
     * position; swapping two arguments would put a view in the wrong field.
     */
    protected CoOptionQuantityChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout optionLayout, AppCompatEditText quantityEdit, AppCompatTextView titleText,
            AppCompatTextView descriptionText, ImageView iconImage, View lineView, LinearLayout decrementLayout,
            LinearLayout incrementLayout, AppCompatTextView priceText, AppCompatTextView incrementText) {
        // _localFieldCount is the number of observed fields, and the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.optionLayout = optionLayout;
        this.quantityEdit = quantityEdit;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
        this.lineView = lineView;
        this.decrementLayout = decrementLayout;
        this.incrementLayout = incrementLayout;
        this.priceText = priceText;
        this.incrementText = incrementText;
    }

    @NonNull
    public static CoOptionQuantityChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default component so that callers don't need one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CoOptionQuantityChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout inflates into this binding type. Under LayoutInflater rules,
        // root provides layout params and the view is added to root only when attachToRoot is true
        // and root is non-null.
        return (CoOptionQuantityChildItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558509, root,
                attachToRoot, component);
    }
}
