/*
 * Abstract binding for a layout whose only exposed view is a RecyclerView; a subclass supplies
 * that view through the protected constructor, which stores it in a public final field.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDeliveryDetailsListBinding extends ViewDataBinding {

    protected FragmentDeliveryDetailsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;


}
