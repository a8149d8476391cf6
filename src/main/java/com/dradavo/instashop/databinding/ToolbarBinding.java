/*
 * Holds typed references to the five views of the toolbar layout: a background container, a title
 * text and three image actions. An instance comes either from inflating the layout, where the
 * shorter inflate overload supplies DataBindingUtil's default component, or from bind on a view
 * already inflated from it. Every path goes through ViewDataBinding with R.layout.toolbar and
 * casts the result to this type.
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
 * Base binding of toolbar.xml.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout background;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    @NonNull
    public final android.widget.ImageView leftActionButton;

    @NonNull
    public final android.widget.ImageView rightActionButton;

    @NonNull
    public final android.widget.ImageView closeButton;

    /**
     * Assignment is positional, and three parameters share the ImageView type, so swapping two of
     * them still compiles but assigns the wrong buttons.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout background, androidx.appcompat.widget.AppCompatTextView title, android.widget.ImageView leftActionButton, android.widget.ImageView rightActionButton, android.widget.ImageView closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.title = title;
        this.leftActionButton = leftActionButton;
        this.rightActionButton = rightActionButton;
        this.closeButton = closeButton;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ToolbarBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        // Binds an existing view using the default component; the cast is needed because
        // ViewDataBinding.bind returns the base type.
        return (ToolbarBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.toolbar);
    }
}
