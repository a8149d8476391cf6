package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The Class SuggestOtherShopsButtonBinding.
 */
public abstract class SuggestOtherShopsButtonBinding extends ViewDataBinding {

    /**
     * The Suggest other shops label text.
     */
    @NonNull
    public final AppCompatTextView labelText;
    /**
     * The Action button.
     */
    @NonNull
    public final Button actionButton;

    /**
     * Instantiates a new Suggest other shops button binding.
     *
     * @param bindingComponent the binding component
     * @param root the root
     * @param localFieldCount the local field count
     * @param actionButton the suggest other shops action button
     * @param labelText the suggest other shops label text
     */
    protected SuggestOtherShopsButtonBinding(Object bindingComponent, View root, int localFieldCount
            , Button actionButton
            , AppCompatTextView labelText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.labelText = labelText;
    }


    /**
     * Suggest other shops button binding.
     *
     * @param inflater the inflater
     * @param root the root
     * @param attachToRoot the attach to root
     * @return the suggest other shops button binding
     */
    @NonNull
    public static SuggestOtherShopsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
    * Suggest other shops button binding.
    *
    * @param inflater the inflater
     * @param root the root
     * @param attachToRoot the attach to root
     * @param component the component
     * @return the suggest other shops button binding
     */
    @Deprecated
   @NonNull
   public static SuggestOtherShopsButtonBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The literal must name the layout holding the two mapped views, or the casts in the Impl will
    // fail.
    return inflateInternal(inflater, 2131558849, root, attachToRoot, component);
   }

}
