/*
 * Holds the action button and documents list of the user documents layout as public final fields,
 * each set once by the constructor. There are no inflate helpers here, so instances come from a
 * subclass built on an already inflated root.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentUserDocumentsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final RecyclerView documentsList;

    protected FragmentUserDocumentsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton actionButton,
            RecyclerView documentsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.documentsList = documentsList;
    }

}
