/*
 * Gives typed access to the five views of a slider pop-up selection row: the icon, item layout,
 * title, subtitle and check icon. It also provides the static factories that inflate the row's
 * layout. The subclass constructor passes the found views in, and they stay fixed for the
 * binding's life. inflate supplies the default component to inflateWithComponent, which casts the
 * result of ViewDataBinding.inflateInternal.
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

public abstract class ListItemSliderPopUpSelectionBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView checkIcon;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Title and subtitle share a type, as do the two image views, so the argument order alone
     * decides which view lands in which field.
     */
    protected ListItemSliderPopUpSelectionBinding(Object obj, View root, int sdkInt, AppCompatImageView iconView, ConstraintLayout itemLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView checkIcon) {
        super(obj, root, sdkInt);
        this.iconView = iconView;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.checkIcon = checkIcon;
    }

    @NonNull
    public static ListItemSliderPopUpSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemSliderPopUpSelectionBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (ListItemSliderPopUpSelectionBinding) ViewDataBinding.inflateInternal(inflater, 2131558711, root, attachToRoot, dataBindingComponent);
    }
}
