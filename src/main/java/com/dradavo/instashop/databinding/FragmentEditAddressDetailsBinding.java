/*
 * Abstract binding for an address-editing form. It exposes text inputs with their layouts for
 * street, apartment, city, postal code, phone and note, plus a title text, a form container, a
 * save button, a RecyclerView, a ScrollView and the binding of an included checkout header. The
 * protected constructor takes views in a fixed order from the implementing class and copies the
 * ones it keeps into public final fields, where callers read them directly.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEditAddressDetailsBinding extends ViewDataBinding {

    /**
     * Order matters: the implementing constructor casts array slots into these parameters by
     * position, so adding or moving a parameter shifts every later view.
     */
    protected FragmentEditAddressDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText inputAptStreet
        , com.google.android.material.textfield.TextInputLayout inputLayoutAptStreet
        , com.google.android.material.textfield.TextInputEditText inputApt
        , com.google.android.material.textfield.TextInputLayout inputLayoutApt
        , androidx.appcompat.widget.AppCompatTextView infoText
        , androidx.constraintlayout.widget.ConstraintLayout autocompleteAddress
        , com.google.android.material.textfield.TextInputEditText inputCity
        , com.google.android.material.textfield.TextInputLayout inputLayoutCity
        , androidx.constraintlayout.widget.ConstraintLayout inputLayoutAutocomplete
        , com.google.android.material.textfield.TextInputEditText inputPostalCode
        , com.google.android.material.textfield.TextInputLayout inputLayoutPostalCode
        , android.widget.LinearLayout formContainer
        , androidx.fragment.app.FragmentContainerView googleMap
        , com.google.android.material.textfield.TextInputEditText inputPhone
        , com.google.android.material.textfield.TextInputLayout inputLayoutPhone
        , com.google.android.material.button.MaterialButton saveButton
        , androidx.recyclerview.widget.RecyclerView setAddress
        , com.dradavo.instashop.databinding.ListItemCheckoutHeaderBinding header
        , com.google.android.material.textfield.TextInputEditText inputNote
        , com.google.android.material.textfield.TextInputLayout inputLayoutNote
        , android.widget.ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments rename by position: inputAptStreet feeds streetInput and
        // inputLayoutAptStreet feeds streetLayout, while inputApt and inputLayoutApt feed the
        // apartment fields and infoText becomes titleText.
        this.streetInput = inputAptStreet;
        this.streetLayout = inputLayoutAptStreet;
        this.apartmentInput = inputApt;
        this.apartmentLayout = inputLayoutApt;
        this.titleText = infoText;
        this.cityInput = inputCity;
        this.cityLayout = inputLayoutCity;
        this.postalCodeInput = inputPostalCode;
        this.postalCodeLayout = inputLayoutPostalCode;
        this.formContainer = formContainer;
        this.phoneInput = inputPhone;
        this.phoneLayout = inputLayoutPhone;
        this.saveButton = saveButton;
        // The RecyclerView passed in as setAddress is exposed as listView.
        this.listView = setAddress;
        // headerBinding holds a nested binding, not a view. The implementing class registers it as
        // a contained binding and forwards invalidation and execution to it.
        this.headerBinding = header;
        this.noteInput = inputNote;
        this.noteLayout = inputLayoutNote;
        // This ScrollView is a child view, not the root; the root is a separate ConstraintLayout
        // kept by the implementing class.
        this.scrollView = scrollView;
    }

    // views
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText streetInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout streetLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText apartmentInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout apartmentLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText cityInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout cityLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText postalCodeInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout postalCodeLayout;
    @NonNull
    public final android.widget.LinearLayout formContainer;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText phoneInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout phoneLayout;
    @NonNull
    public final com.google.android.material.button.MaterialButton saveButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    /**
     * Typed as the included layout's binding class, so the header's own views are reached through
     * this object.
     */
    @NonNull
    public final com.dradavo.instashop.databinding.ListItemCheckoutHeaderBinding headerBinding;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText noteInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout noteLayout;
    @NonNull
    public final android.widget.ScrollView scrollView;


}
