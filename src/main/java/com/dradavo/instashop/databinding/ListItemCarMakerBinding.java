/*
 * Declares the car maker row binding with three public views: a logo image, a name text and the
 * root ConstraintLayout. Static inflate methods build the concrete binding for a fixed layout
 * number. The overload that takes a component does the work, and the other only supplies the
 * default component from DataBindingUtil.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemCarMakerBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView makerLogo;
    @NonNull
    public final AppCompatTextView makerName;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The int is the number of observed fields passed on to ViewDataBinding. The view arguments
     * are stored as given by position, so a subclass must pass them in this order.
     */
    protected ListItemCarMakerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView makerLogo
        , AppCompatTextView makerName
        , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.makerLogo = makerLogo;
        this.makerName = makerName;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ListItemCarMakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListItemCarMakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ListItemCarMakerBinding)inflateInternal(inflater, 2131558661, root, attachToRoot, bindingComponent);
    }

}
