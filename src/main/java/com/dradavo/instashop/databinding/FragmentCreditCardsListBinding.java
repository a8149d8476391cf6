/*
 * Declares the public final view references for the credit cards list layout. It includes
 * `emptyOrderHistory`, the binding of an included layout, rather than a plain view. The
 * constructor forwards setup to `ViewDataBinding` and stores each reference.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentCreditCardsListBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton addCardButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView cardsList;
    @NonNull
    public final LayoutEmptyOrderHistoryBinding emptyOrderHistory;

    /**
     * The included binding is passed in already created, so this class only keeps a reference to
     * it.
     */
    protected FragmentCreditCardsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton addCardButton, ConstraintLayout rootLayout, RecyclerView cardsList,
            LayoutEmptyOrderHistoryBinding emptyOrderHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCardButton = addCardButton;
        this.rootLayout = rootLayout;
        this.cardsList = cardsList;
        this.emptyOrderHistory = emptyOrderHistory;
    }
}
