/*
 * Abstract binding for the discounts intro layout, holding its button, text views, a divider view,
 * the inner ConstraintLayout and the binding of an included info view. Subclasses pass every view
 * through the protected constructor, which copies the ones it keeps into public final fields.
 * Static inflate methods build an instance from R.layout.fragment_discounts_intro through
 * ViewDataBinding.inflateInternal, with either the default component or a supplied one.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

public abstract class FragmentDiscountsIntroBinding extends ViewDataBinding {

    /**
     * Fields are assigned by parameter, not by matching names: needReminderText goes to titleText,
     * secondText to subtitleText, bannerBackground to divider, contentView to contentLayout and
     * buttonBackground to thirdDetailText.
     */
    protected FragmentDiscountsIntroBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout contentLayout
        , com.google.android.material.button.MaterialButton button
        , androidx.appcompat.widget.AppCompatImageView circleImage
        , androidx.appcompat.widget.AppCompatImageView lastUpdatedImage
        , androidx.appcompat.widget.AppCompatTextView needReminderText
        , androidx.appcompat.widget.AppCompatTextView secondText
        , android.view.View bannerBackground
        , androidx.constraintlayout.widget.ConstraintLayout contentView
        , com.dradavo.instashop.databinding.LayoutInfoViewBinding infoView
        , androidx.appcompat.widget.AppCompatTextView firstDetailText
        , androidx.appcompat.widget.AppCompatTextView secondDetailText
        , androidx.appcompat.widget.AppCompatTextView buttonBackground
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.titleText = needReminderText;
        this.subtitleText = secondText;
        this.divider = bannerBackground;
        this.contentLayout = contentView;
        // layoutInfoView holds a nested binding, not a view; the implementing class registers it
        // so its rebinds run together with this one.
        this.layoutInfoView = infoView;
        this.firstDetailText = firstDetailText;
        this.secondDetailText = secondDetailText;
        this.thirdDetailText = buttonBackground;
    }

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final com.dradavo.instashop.databinding.LayoutInfoViewBinding layoutInfoView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView firstDetailText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondDetailText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView thirdDetailText;

    @NonNull
    public static FragmentDiscountsIntroBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, so callers without a component need
        // only these three arguments.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDiscountsIntroBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned object is whatever binding class the framework maps to this layout id, cast
        // to this type.
        return (FragmentDiscountsIntroBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discounts_intro, root, attachToRoot, component);
    }


}
