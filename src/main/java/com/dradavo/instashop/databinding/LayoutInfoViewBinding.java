/*
 * Holds the action text, icon image and title text of the info view layout as public final fields,
 * each set once by the constructor that subclasses call with views already found.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutInfoViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order is action text, icon, title, and subclasses must match it.
     */
    protected LayoutInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView actionText, AppCompatImageView iconImage,
            AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

}
