/*
 * Exposes the views of a quantity dialog for one product: an image, a title, a price, a quantity
 * text, increment, decrement and remove controls, a select check box, a divider and a confirm
 * button. A subclass passes the found views once through the constructor into final fields that
 * callers read directly. Both inflate methods return the dialog's view unattached to any parent.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class DialogFragmentSubstitutionQuantityBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final ImageButton decrementButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final MaterialButton incrementButton;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final ImageButton removeButton;

    @NonNull
    public final MaterialCheckBox selectCheckBox;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments are matched by position, so their order must track the subclass's casts.
     * separatorV is accepted but not stored in any field.
     */
    protected DialogFragmentSubstitutionQuantityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton confirmButton, ImageButton decrementButton, MaterialButton incrementButton,
            ImageButton removeButton, MaterialCheckBox selectCheckBox, TextView titleText,
            ImageView productImage, TextView quantityText, TextView priceText,
            View dividerView, Guideline separatorV) {
        // _localFieldCount is the number of observed fields, sized by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.decrementButton = decrementButton;
        this.incrementButton = incrementButton;
        this.removeButton = removeButton;
        this.selectCheckBox = selectCheckBox;
        this.titleText = titleText;
        this.productImage = productImage;
        this.quantityText = quantityText;
        this.priceText = priceText;
        this.dividerView = dividerView;
    }

    @NonNull
    public static DialogFragmentSubstitutionQuantityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentSubstitutionQuantityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false leaves the view detached and without parent layout
        // params. The cast assumes the layout produces this binding type.
        return (DialogFragmentSubstitutionQuantityBinding) ViewDataBinding.inflateInternal(inflater, 2131558570,
                null, false, component);
    }
}
