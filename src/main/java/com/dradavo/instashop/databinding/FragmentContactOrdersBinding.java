/*
 * Declares the public final view references for the contact orders layout: two buttons, a title, a
 * list and an empty-state text. The constructor forwards the binding component, root and field
 * count to `ViewDataBinding`, then stores each view.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentContactOrdersBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView ordersList;
    @NonNull
    public final AppCompatTextView emptyText;

    /**
     * Each argument is stored as it arrives. The concrete subclass chooses which mapped slot feeds
     * each parameter.
     */
    protected FragmentContactOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button firstButton, Button secondButton, TextView titleText, RecyclerView ordersList,
            AppCompatTextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.ordersList = ordersList;
        this.emptyText = emptyText;
    }
}
