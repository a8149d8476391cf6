/*
 * Declares the public final view references for the delivery addresses list layout: add and change
 * buttons, a content area, an address list, an empty-state container and two text views. The
 * constructor forwards the binding component, root and field count to `ViewDataBinding`, then
 * assigns the public fields from its arguments.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentDeliveryAddressesListBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton addButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView addressesList;
    @NonNull
    public final MaterialButton changeButton;
    @NonNull
    public final ConstraintLayout emptyLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Fields are assigned from the arguments as written below. Some field names differ from the
     * parameter names that feed them, so check the assignments before relying on a name.
     */
    protected FragmentDeliveryAddressesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton addButton, ConstraintLayout contentLayout, RecyclerView addressesList,
            MaterialButton changeButton, ConstraintLayout coordinatorLayout, AppCompatImageView emptyLayout,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.contentLayout = contentLayout;
        this.addressesList = addressesList;
        this.changeButton = changeButton;
        this.emptyLayout = coordinatorLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
