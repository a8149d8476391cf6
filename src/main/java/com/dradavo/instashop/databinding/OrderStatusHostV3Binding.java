/*
 * Holds typed references to the order status screen's views and to two bindings from included
 * layouts, plus the view model that drives them. A subclass builds the instance from a mapped
 * bindings array, passes views to the protected constructor by position, and implements
 * setViewModel. The subclass also reads mViewModel to fill texts and to forward clicks and text
 * edits. The view model may be null, and every path that reads it checks for null first.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class OrderStatusHostV3Binding extends ViewDataBinding {
    /**
     * The subclass sets this button's text from addItemsButtonTitle, writes edits back with
     * setAddItemsButtonTitle, and sends clicks to requestAddItems.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView addressText;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cancelText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView deliveryText;
    @NonNull
    public final android.widget.LinearLayout detailsLayout;
    /**
     * Binding for the included list_item_order_details_client layout. The subclass watches it as
     * local field 1 and runs it after its own views in each pass.
     */
    @NonNull
    public final com.dradavo.instashop.databinding.ListItemOrderDetailsClientBinding detailsClientBinding;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView etaText;
    @NonNull
    public final android.widget.RelativeLayout footerLayout;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final android.widget.RelativeLayout helpLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView noteText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phoneText;
    @NonNull
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView reorderText;
    @NonNull
    public final android.widget.LinearLayout summaryLayout;
    @NonNull
    public final android.widget.ImageView statusImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView supportText;
    /**
     * Shows noLabel, and a click calls requestDismiss. amountText shows and writes the same
     * property.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    /**
     * Shows orderStatusText. It is VISIBLE only when showActions is true and GONE otherwise, and a
     * click calls requestContactUs.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView trackText;
    /**
     * Binding for the included layout_toolbar_basic layout. The subclass watches it as local field
     * 0 and invalidates and runs it together with this binding.
     */
    @NonNull
    public final com.dradavo.instashop.databinding.LayoutToolbarBasicBinding toolbarBinding;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.ScrollView contentScroll;
    /**
     * Also shows noLabel, like titleText, but a click calls requestBack instead.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView amountText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceText;
    /**
     * Read by the subclass at pass time and at each click or text edit, never cached, so a later
     * setViewModel call takes effect for listeners already installed. It may be null.
     */
    @Bindable
    protected com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel mViewModel;

    /**
     * Parameters are positional. The subclass passes bindings-array entries in exactly this order,
     * so inserting or reordering a parameter silently hands the wrong view to a field, or throws
     * at the cast. _localFieldCount sizes the table of observed fields; the subclass passes 2, for
     * its two included bindings.
     */
    protected OrderStatusHostV3Binding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.button.MaterialButton actionButton
            , android.widget.RelativeLayout actionLayout
            , android.widget.RelativeLayout headerLayout
            , androidx.appcompat.widget.AppCompatTextView titleText
            , android.widget.LinearLayout detailsLayout
            , androidx.appcompat.widget.AppCompatTextView subtitleText
            , androidx.appcompat.widget.AppCompatTextView statusText
            , androidx.appcompat.widget.AppCompatTextView priceText
            , androidx.appcompat.widget.AppCompatTextView amountText
            , android.widget.LinearLayout summaryLayout
            , androidx.appcompat.widget.AppCompatTextView deliveryText
            , androidx.appcompat.widget.AppCompatTextView etaText
            , androidx.appcompat.widget.AppCompatTextView noteText
            , com.dradavo.instashop.databinding.ListItemOrderDetailsClientBinding detailsClientBinding
            , androidx.appcompat.widget.AppCompatTextView addressText
            , androidx.appcompat.widget.AppCompatTextView cancelText
            , androidx.appcompat.widget.AppCompatTextView phoneText
            , androidx.appcompat.widget.AppCompatTextView trackText
            , android.widget.LinearLayout timelineLayout
            , android.widget.ImageView placedLine
            , android.widget.ImageView confirmedLine
            , android.widget.ImageView deliveredLine
            , android.widget.ImageView deliveredImage
            , android.widget.ImageView statusImage
            , android.widget.RelativeLayout confirmedLayout
            , android.widget.RelativeLayout footerLayout
            , android.widget.RelativeLayout bottomLayout
            , android.widget.RelativeLayout placedLayout
            , android.widget.RelativeLayout helpLayout
            , androidx.constraintlayout.widget.ConstraintLayout contentContainer
            , android.widget.RelativeLayout viewProductsLayout
            , androidx.appcompat.widget.AppCompatTextView reorderText
            , androidx.appcompat.widget.AppCompatTextView supportText
            , com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator
            , android.widget.ScrollView contentScroll
            , com.dradavo.instashop.databinding.LayoutToolbarBasicBinding toolbarBinding
            , androidx.constraintlayout.widget.ConstraintLayout contentLayout) {
        // The superclass must be set up with the root and the field count before any view
        // reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.priceText = priceText;
        this.amountText = amountText;
        this.summaryLayout = summaryLayout;
        this.deliveryText = deliveryText;
        this.etaText = etaText;
        this.noteText = noteText;
        this.detailsClientBinding = detailsClientBinding;
        this.addressText = addressText;
        this.cancelText = cancelText;
        this.phoneText = phoneText;
        this.trackText = trackText;
        this.statusImage = statusImage;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.helpLayout = helpLayout;
        this.reorderText = reorderText;
        this.supportText = supportText;
        this.progressIndicator = progressIndicator;
        this.contentScroll = contentScroll;
        this.toolbarBinding = toolbarBinding;
        this.contentLayout = contentLayout;
    }
    /**
     * Implementations store the value, mark it dirty and request a rebind. Passing null clears the
     * texts on the next pass.
     */
    public abstract void setViewModel(@Nullable com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel);
}
