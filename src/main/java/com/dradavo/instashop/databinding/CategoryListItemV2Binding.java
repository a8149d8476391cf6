/*
 * Exposes four views of category_list_item_v2: the MaterialCardView, the root ConstraintLayout,
 * the SimpleDraweeView image and the AppCompatTextView title. Static inflate and bind methods pass
 * the layout id to ViewDataBinding, which builds the concrete subclass that fills these final
 * fields.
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
 * Base binding of category_list_item_v2.xml.
 */
public abstract class CategoryListItemV2Binding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * The argument order is cardView, rootLayout, imageView, titleText, and the subclass must pass
     * its views in that order. rootLayout is the layout's root view itself.
     */
    protected CategoryListItemV2Binding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.card.MaterialCardView cardView, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.facebook.drawee.view.SimpleDraweeView imageView, androidx.appcompat.widget.AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @NonNull
    public static CategoryListItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryListItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates category_list_item_v2 into root, attaching it only when attachToRoot is true.
        // The result is cast to this type, which the concrete binding extends.
        return (CategoryListItemV2Binding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.category_list_item_v2, root, attachToRoot, component);
    }

    @NonNull
    public static CategoryListItemV2Binding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, such as an item view being reused, with
        // the default component.
        return (CategoryListItemV2Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.category_list_item_v2);
    }
}
