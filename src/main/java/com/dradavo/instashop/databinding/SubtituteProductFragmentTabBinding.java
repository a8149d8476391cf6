/*
 * Holds public, typed references to eight views of an inflated layout, so callers can reach them
 * without looking them up by id. A subclass finds the views in the tree and passes them to the
 * protected constructor in a fixed parameter order, along with several others. Each reference is
 * then set once and never changes for the life of the binding.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The Class SubtituteProductFragmentTabBinding.
 */
public abstract class SubtituteProductFragmentTabBinding extends ViewDataBinding {

    /**
     * Each field is final and annotated non-null, so it is assigned exactly once, in the
     * constructor. A null passed in for it would break that promise to callers.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headerText;
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final android.widget.Button tertiaryButton;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;
    @NonNull
    public final android.widget.RelativeLayout emptyLayout;

    /**
     * Instantiates a new subtitute product fragment tab binding.
     * Only some of the passed views are kept as fields.
     *
     * @param _bindingComponent the binding component
     * @param _root the root
     * @param _localFieldCount the local field count
     */
    protected SubtituteProductFragmentTabBinding(Object _bindingComponent, View _root,
            int _localFieldCount
            , android.widget.Button dummyImage1
            , androidx.appcompat.widget.AppCompatTextView headerText
            , android.widget.Button primaryButton
            , androidx.appcompat.widget.AppCompatTextView dummyText4
            , android.widget.Button secondaryButton
            , android.widget.ImageView dummyImage5
            , androidx.appcompat.widget.AppCompatTextView dummyText6
            , android.widget.ImageView dummyImage6
            , androidx.appcompat.widget.AppCompatTextView dummyText7
            , androidx.appcompat.widget.AppCompatTextView dummyText8
            , android.widget.ProgressBar dummyProgress1
            , androidx.appcompat.widget.AppCompatTextView dummyText9
            , android.widget.Button tertiaryButton
            , androidx.appcompat.widget.AppCompatTextView dummyText5
            , android.widget.RelativeLayout contentLayout
            , androidx.appcompat.widget.AppCompatTextView dummyHint4
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.AppCompatTextView footerText
            , android.widget.RelativeLayout emptyLayout
            , androidx.appcompat.widget.AppCompatTextView dummyText12
            , androidx.appcompat.widget.AppCompatTextView dummyHint2
            , android.widget.RelativeLayout dummyLayout9
    ) {
        // The superclass constructor must run before any field is assigned. _localFieldCount sizes
        // the tracking of observable fields, and SubtituteProductFragmentTabBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is copied straight from its same-named parameter. Which view it ends up with
        // depends only on the caller's argument order, as the casts in
        // SubtituteProductFragmentTabBindingImpl show.
        this.headerText = headerText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
        this.emptyLayout = emptyLayout;
    }

}
