/*
 * Abstract binding for a credit card form that exposes a card image, input fields with their
 * layouts for card number, expiry, CVV and name, and a save button. The protected constructor
 * receives these views in positional order from an implementing class and copies them into public
 * final fields. The expiry input uses the app's LockedCursorTextInputEditText instead of the stock
 * TextInputEditText.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEditCreditCardBinding extends ViewDataBinding {

    /**
     * Views arrive by position, so the implementing class must pass them in exactly this order.
     */
    protected FragmentEditCreditCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView cardImage
        , com.google.android.material.textfield.TextInputEditText inputCardNumber
        , com.google.android.material.textfield.TextInputLayout inputLayoutCardNumber
        , com.dradavo.instashop.creditCard.customView.LockedCursorTextInputEditText inputExpiry
        , com.google.android.material.textfield.TextInputLayout inputLayoutExpiry
        , com.google.android.material.textfield.TextInputEditText inputCvv
        , com.google.android.material.textfield.TextInputLayout inputLayoutCvv
        , com.google.android.material.textfield.TextInputEditText inputName
        , com.google.android.material.textfield.TextInputLayout inputLayoutName
        , com.google.android.material.button.MaterialButton saveButton
        , androidx.constraintlayout.widget.Guideline guideline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImage = cardImage;
        // Parameters named inputX are stored as xInput and inputLayoutX as xLayout; for example,
        // inputCvv becomes cvvInput.
        this.cardNumberInput = inputCardNumber;
        this.cardNumberLayout = inputLayoutCardNumber;
        this.expiryInput = inputExpiry;
        this.expiryLayout = inputLayoutExpiry;
        this.cvvInput = inputCvv;
        this.cvvLayout = inputLayoutCvv;
        this.nameInput = inputName;
        this.nameLayout = inputLayoutName;
        this.saveButton = saveButton;
    }

    // views
    @NonNull
    public final android.widget.ImageView cardImage;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText cardNumberInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout cardNumberLayout;
    /**
     * Declared as the app's own subclass, so callers get that type without a cast.
     */
    @NonNull
    public final com.dradavo.instashop.creditCard.customView.LockedCursorTextInputEditText expiryInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout expiryLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText cvvInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout cvvLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    @NonNull
    public final com.google.android.material.button.MaterialButton saveButton;


}
