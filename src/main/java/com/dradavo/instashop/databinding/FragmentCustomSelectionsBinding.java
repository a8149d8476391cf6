/*
 * Declares the public final view references for the custom selections layout: a save button,
 * title, content area, icon, three labels, an options list, a divider and two text views. The
 * constructor hands the binding component, root and field count to `ViewDataBinding`, then stores
 * the views this class exposes. It receives more views than it keeps as fields.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentCustomSelectionsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView primaryLabel;
    @NonNull
    public final TextView secondaryLabel;
    @NonNull
    public final TextView tertiaryLabel;
    @NonNull
    public final RecyclerView optionsList;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final AppCompatTextView footerText;

    /**
     * The subclass decides which mapped slot feeds each parameter, so the parameter order here
     * must match its cast list exactly. Each stored field is final and is assigned only in this
     * constructor.
     */
    protected FragmentCustomSelectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, MaterialButton saveButton, TextView titleText,
            ConstraintLayout contentLayout, CardView emptyLayout, ImageView iconImage,
            TextView primaryLabel, TextView secondaryLabel, TextView tertiaryLabel,
            RecyclerView optionsList, View divider, AppCompatTextView hintText,
            AppCompatTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.optionsList = optionsList;
        this.divider = divider;
        this.hintText = hintText;
        this.footerText = footerText;
    }
}
