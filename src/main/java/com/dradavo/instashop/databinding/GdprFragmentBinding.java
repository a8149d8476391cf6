/*
 * Holds two checkboxes and three text views of the GDPR layout as public final fields, all
 * assigned once in a constructor that subclasses call with views they have already found.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class GdprFragmentBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCheckBox checkBoxOne;

    @NonNull
    public final MaterialCheckBox checkBoxTwo;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    /**
     * Parameter order is fixed (both checkboxes, then texts one to three), and a subclass must
     * pass its views in exactly that order.
     */
    protected GdprFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCheckBox checkBoxOne, MaterialCheckBox checkBoxTwo,
            AppCompatTextView textOne, AppCompatTextView textTwo,
            AppCompatTextView textThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

}
