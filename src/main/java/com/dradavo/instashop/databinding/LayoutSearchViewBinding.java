/*
 * Holds the search button, search icon, text input, clear icon and root ConstraintLayout of the
 * search view layout as public final fields, each assigned once in the constructor. The root
 * layout is one of the exposed fields, so callers can reach the container as well as its children.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class LayoutSearchViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton searchButton;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Parameter order is button, search icon, input, clear icon, root, and a subclass must pass
     * its views in that order.
     */
    protected LayoutSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageButton searchButton, AppCompatImageView searchIcon,
            TextInputEditText searchInput, AppCompatImageView clearIcon,
            ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchButton = searchButton;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.rootLayout = rootLayout;
    }

}
