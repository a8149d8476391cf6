/*
 * Declares the car header row binding, exposing its RelativeLayout container and AppCompatTextView
 * label as public final fields. Static inflate methods create the concrete binding from a fixed
 * layout number via inflateInternal.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemCarHeaderBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final AppCompatTextView headerText;

    /**
     * The view fields are set once here and never change, so callers may hold them for the
     * binding's whole lifetime.
     */
    protected ListItemCarHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout headerLayout
        , AppCompatTextView headerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.headerText = headerText;
    }

    @NonNull
    public static ListItemCarHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListItemCarHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on inflateInternal returning the binding registered for this layout
        // number.
        return (ListItemCarHeaderBinding)inflateInternal(inflater, 2131558660, root, attachToRoot, bindingComponent);
    }

}
