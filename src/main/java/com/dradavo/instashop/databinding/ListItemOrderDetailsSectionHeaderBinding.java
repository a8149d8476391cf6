/*
 * Exposes the single section title view of the order details header layout. Both inflate overloads
 * end in inflateInternal with this layout id, and bind attaches a binding to an already inflated
 * view using the default component. Each casts its result to this type, so the layout must map to
 * a subclass of it.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of list_item_order_details_section_header.xml.
 */
public abstract class ListItemOrderDetailsSectionHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView sectionTitle;

    protected ListItemOrderDetailsSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView sectionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionTitle = sectionTitle;
    }

    @NonNull
    public static ListItemOrderDetailsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemOrderDetailsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListItemOrderDetailsSectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.list_item_order_details_section_header, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemOrderDetailsSectionHeaderBinding bind(@NonNull View view) {
        // bind expects a view whose root was inflated from list_item_order_details_section_header.
        // It reuses that view instead of inflating a new one, which suits holders that already
        // receive an item view.
        return (ListItemOrderDetailsSectionHeaderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.list_item_order_details_section_header);
    }
}
