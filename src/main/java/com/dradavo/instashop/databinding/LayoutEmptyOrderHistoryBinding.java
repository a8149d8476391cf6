/*
 * Holds the action button, image, root ScrollView, message text and title text of the empty order
 * history layout as public final fields. Unlike the other bindings, the root ScrollView is itself
 * one of the public fields, assigned once in the constructor.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class LayoutEmptyOrderHistoryBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final AppCompatImageView emptyImage;

    @NonNull
    public final ScrollView rootScrollView;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order is button, image, root, message, title; a subclass has to pass its views in
     * that order.
     */
    protected LayoutEmptyOrderHistoryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton actionButton,
            AppCompatImageView emptyImage, ScrollView rootScrollView,
            AppCompatTextView messageText, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.emptyImage = emptyImage;
        this.rootScrollView = rootScrollView;
        this.messageText = messageText;
        this.titleText = titleText;
    }

}
