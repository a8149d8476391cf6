package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The Class SubtituteProductListItemBinding.
 */
public abstract class SubtituteProductListItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final AppCompatTextView detailText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Instantiates a new subtitute product list item binding.
     *
     * @param bindingComponent the binding component
     * @param root the root
     * @param localFieldCount the local field count
     */
    protected SubtituteProductListItemBinding(Object bindingComponent, View root,
            int localFieldCount
            , TextView titleView
            , AppCompatTextView subtitleText
            , RelativeLayout itemLayout
            , ImageView dummyImage3
            , ImageView imageView
            , ImageView leftIcon
            , ImageView rightIcon
            , TextView priceText
            , AppCompatTextView detailText
            , TextView labelText
            , CardView cardView
            , ImageView arrowIcon
            , AppCompatTextView footerText
    ) {
        // Of the passed views only dummyImage3 is not stored; it is still taken so the subclass
        // can hand over every slot in order.
        super(bindingComponent, root, localFieldCount);
        // The field names must line up with the cast list in the Impl constructor, which alone
        // decides which slot each field gets.
        this.titleView = titleView;
        this.subtitleText = subtitleText;
        this.itemLayout = itemLayout;
        this.imageView = imageView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.priceText = priceText;
        this.detailText = detailText;
        this.labelText = labelText;
        this.cardView = cardView;
        this.arrowIcon = arrowIcon;
        this.footerText = footerText;
    }

    /**
     * Inflates a subtitute product list item binding.
     *
     * @param inflater the inflater
     * @param root the root
     * @param attachToRoot the attach to root
     * @return the subtitute product list item binding
     */
    @NonNull
    public static SubtituteProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set in DataBindingUtil, if any.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates a subtitute product list item binding.
     *
     * @param inflater the inflater
     * @param root the root
     * @param attachToRoot the attach to root
     * @param component the component
     * @return the subtitute product list item binding
     */
    @Deprecated
    @NonNull
    public static SubtituteProductListItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The literal is the layout resource to inflate, which must be the layout whose ids the
        // Impl maps.
        return inflateInternal(inflater, 2131558847, root, attachToRoot, component);
    }
}
