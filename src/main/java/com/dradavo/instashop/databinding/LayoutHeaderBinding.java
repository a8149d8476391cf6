/*
 * Gives typed access to the header layout's container, title text and start image button, set once
 * through the protected constructor. inflate builds the binding with either the default component
 * or a given one, passing layout_header to ViewDataBinding.inflateInternal. bind wraps a view
 * already inflated from layout_header through ViewDataBinding.bind. Both cast their result to this
 * type.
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
 * Base binding of layout_header.xml.
 */
public abstract class LayoutHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout header;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final android.widget.ImageButton startImageButton;

    /**
     * In the subclass, header is the layout's root, stored alongside its two id-mapped children.
     */
    protected LayoutHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout header, androidx.appcompat.widget.AppCompatTextView titleText, android.widget.ImageButton startImageButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.titleText = titleText;
        this.startImageButton = startImageButton;
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutHeaderBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.layout_header, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutHeaderBinding bind(@NonNull View view) {
        return (LayoutHeaderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.layout_header);
    }
}
