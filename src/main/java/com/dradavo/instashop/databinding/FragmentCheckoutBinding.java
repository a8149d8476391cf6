/*
 * Declares the public final view references for the checkout layout, which a concrete subclass
 * fills from its mapped bindings array. The constructor passes the binding component, root and
 * observed-field count up to `ViewDataBinding`, then stores each view once.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dradavo.instashop.cart.customUI.InterceptTouchFrameLayout;

public abstract class FragmentCheckoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView cartItemsList;
    @NonNull
    public final MaterialButton checkoutButton;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView subtotalText;
    @NonNull
    public final AppCompatTextView totalText;
    @NonNull
    public final InterceptTouchFrameLayout touchInterceptLayout;

    /**
     * `_localFieldCount` is forwarded unchanged, so the subclass decides how many observable
     * fields the base class tracks. The stored fields are final and are assigned exactly once,
     * here.
     */
    protected FragmentCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout containerContent, RecyclerView cartItemsList, MaterialButton checkoutButton,
            AppCompatTextView titleText, View divider, AppCompatTextView subtotalText,
            AppCompatTextView totalText, InterceptTouchFrameLayout touchInterceptLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartItemsList = cartItemsList;
        this.checkoutButton = checkoutButton;
        this.titleText = titleText;
        this.divider = divider;
        this.subtotalText = subtotalText;
        this.totalText = totalText;
        this.touchInterceptLayout = touchInterceptLayout;
    }
}
